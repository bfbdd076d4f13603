// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Tasks waiting for the tick they are due at; the main thread runs them in the order they came. */
public class StandInScheduler implements BukkitScheduler {
    private final Logger logger;
    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    private final Map<Integer, Task> tasks = new ConcurrentSkipListMap<>();
    private volatile long currentTick;

    StandInScheduler(Logger logger) {
        this.logger = logger;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delayInTicks) {
        int taskId = nextTaskId.getAndIncrement();
        tasks.put(taskId, new Task(currentTick + delayInTicks, task));
        return taskId;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        scheduleSyncDelayedTask(plugin, future);
        return future;
    }

    /** Runs the tasks that are due; those they schedule wait for a later tick. */
    void tick() {
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            if (entry.getValue().dueTick <= currentTick && tasks.remove(entry.getKey()) != null) {
                try {
                    entry.getValue().runnable.run();
                } catch (RuntimeException ex) {
                    logger.log(Level.SEVERE, "A scheduled task failed", ex);
                }
            }
        }
        currentTick++;
    }

    private static class Task {
        final long dueTick;
        final Runnable runnable;

        Task(long dueTick, Runnable runnable) {
            this.dueTick = dueTick;
            this.runnable = runnable;
        }
    }
}
