/*
 * Runs tasks on the server's main thread, either at once when already there or through the Bukkit
 * scheduler.
 */
package nl.ixvitec.haxeminecraftapiconversion;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.bukkit.plugin.Plugin;

/**
 * Hands tasks to the server's main thread, where the Bukkit world may be changed.
 * On the main thread itself a task runs at once.
 */
public class MainThreadTaskQueue {
    private final Plugin plugin;
    private final Thread mainThread;

    public MainThreadTaskQueue(Plugin plugin, Thread mainThread) {
        this.plugin = plugin;
        this.mainThread = mainThread;
    }

    public void queueExecutionOnMainThread(Runnable task) {
        if (Thread.currentThread().equals(mainThread)) {
            task.run();
        } else {
            // With no delay, the scheduler runs the task on a later tick; the caller returns
            // without waiting.
            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, task);
        }
    }

    public <T> T queueExecutionOnMainThreadAndWaitForResult(Callable<T> task) {
        try {
            // On the main thread the call must run directly, because waiting below for a task only
            // the main thread can run would block forever.
            if (Thread.currentThread().equals(mainThread)) {
                return task.call();
            }
            // get() blocks the calling thread until the main thread has run the task.
            return plugin.getServer().getScheduler().callSyncMethod(plugin, task).get();
        } catch (ExecutionException ex) {
            // Unwraps the task's own exception so callers see it directly; a checked cause is
            // wrapped in a RuntimeException.
            throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause() : new RuntimeException(ex.getCause());
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            // Covers an interrupted wait and checked exceptions thrown by task.call on the main
            // thread.
            throw new RuntimeException(ex);
        }
    }
}
