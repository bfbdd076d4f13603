// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the server's main thread. */
public interface BukkitScheduler {
    /** @return the task's id */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task);

    /** @return the task's id */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delayInTicks);

    void cancelTask(int taskId);

    /** Runs the task on the main thread at its next tick; the future holds its result. */
    <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task);
}
