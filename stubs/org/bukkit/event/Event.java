// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.event;

/** Something that happened on the server, handed to the listeners registered for its class. */
public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }

    /** Whether an action that an event stands for may go ahead. */
    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
