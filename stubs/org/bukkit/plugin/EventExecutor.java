// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.Listener;

public interface EventExecutor {
    void execute(Listener listener, Event event) throws EventException;
}
