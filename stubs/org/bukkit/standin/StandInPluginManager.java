// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** The loaded plug-ins, and the listeners they registered, called by priority. */
public class StandInPluginManager implements PluginManager {
    private final Logger logger;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    StandInPluginManager(Logger logger) {
        this.logger = logger;
    }

    void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        // The plugin argument is ignored here; a Bukkit server throws IllegalPluginAccessException
        // when the plug-in is not enabled.
        registrations.add(new Registration(event, listener, priority, executor, ignoreCancelled));
    }

    @Override
    public void callEvent(Event event) {
        // The stub makes no thread check; a Bukkit server throws IllegalStateException for a
        // synchronous event called off the main thread.
        for (EventPriority priority : EventPriority.values()) {
            for (Registration registration : registrations) {
                if (registration.priority == priority && registration.event.isInstance(event)
                        && !(registration.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled())) {
                    try {
                        registration.executor.execute(registration.listener, event);
                    } catch (EventException | RuntimeException ex) {
                        logger.log(Level.SEVERE, "Could not pass " + event.getEventName() + " to a listener", ex);
                    }
                }
            }
        }
    }

    private static class Registration {
        final Class<? extends Event> event;
        final Listener listener;
        final EventPriority priority;
        final EventExecutor executor;
        final boolean ignoreCancelled;

        Registration(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, boolean ignoreCancelled) {
            this.event = event;
            this.listener = listener;
            this.priority = priority;
            this.executor = executor;
            this.ignoreCancelled = ignoreCancelled;
        }
    }
}
