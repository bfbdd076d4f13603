/*
 * Bridges the Haxe-facing Scheduler interface onto a Bukkit scheduler and a threaded executor,
 * wrapping each Haxe function in a VoidFunctionAdapter before it runs. The calling thread decides
 * how delayed work is handled. From the main thread it becomes a Bukkit tick-delayed task whose id
 * is kept. From any other thread a worker sleeps out the delay and is tracked in a queue.
 * clearScheduledTasks uses both records to interrupt sleeping workers and cancel Bukkit tasks.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.lang.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.ThreadedExecutor;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.VoidFunctionAdapter;
import nl.ixvitec.minecraft_api.Scheduler;

import org.bukkit.scheduler.BukkitScheduler;

public class SchedulerAdapter extends InterfaceImplementable implements Scheduler {

    private final BukkitScheduler bScheduler;
    private final HaxePluginHolder hxPluginHolder;
    private final ThreadedExecutor threadedExecutor;
    private final Thread mainThread;
    /**
     * Worker threads still sleeping out a delay from executeAfterSeconds; each removes itself on
     * waking or on interruption, and clearScheduledTasks interrupts whatever is still queued.
     */
    private final BlockingQueue<Thread> sleepingThreads = new LinkedBlockingQueue<>();
    /**
     * Ids that Bukkit returns for delayed tasks scheduled from the main thread, kept so
     * clearScheduledTasks can cancel them.
     */
    private final Collection<Integer> bukkitScheduledTaskIds = new ArrayList<>();

    public SchedulerAdapter(BukkitScheduler bScheduler,
                            HaxePluginHolder hxPluginHolder,
                            ThreadedExecutor threadedExecutor,
                            Thread mainThread) {
        this.bScheduler = bScheduler;
        this.hxPluginHolder = hxPluginHolder;
        this.threadedExecutor = threadedExecutor;
        this.mainThread = mainThread;
    }

    @Override
    public void executeInParallel(Function function) {
        threadedExecutor.execute(new VoidFunctionAdapter(function)::execute);
    }

    @Override
    public void executeSequentially(Function function) {
        // Bukkit runs tasks scheduled without a delay on the server's main thread, so functions
        // passed here run one after another rather than concurrently.
        bScheduler.scheduleSyncDelayedTask(hxPluginHolder, new VoidFunctionAdapter(function)::execute);
    }

    @Override
    public void executeAfterSeconds(double seconds, Function function) {
        // Main-thread calls are timed in game ticks; calls from other threads use a wall-clock
        // sleep on an executor thread.
        if (Thread.currentThread().equals(mainThread)) {
            bukkitScheduledTaskIds.add(bScheduler.scheduleSyncDelayedTask(hxPluginHolder, new VoidFunctionAdapter(function)::execute, TypeTool.secondsToTicks(seconds)));
        } else {
            threadedExecutor.execute(() -> {
                Thread scheduleThread = Thread.currentThread(); // not mainThread
                if (sleepingThreads.add(scheduleThread)) {
                    try {
                        // The delay is truncated to whole milliseconds, so 1.5 seconds sleeps 1500
                        // ms and 0.0004 seconds sleeps 0 ms.
                        Thread.sleep((long) (seconds * 1000.0));
                        sleepingThreads.remove(scheduleThread);
                        new VoidFunctionAdapter(function).execute();
                    } catch (InterruptedException ex) {
                        // An interrupt, such as the one clearScheduledTasks sends, cancels the
                        // call, so the function is never run.
                        sleepingThreads.remove(scheduleThread);
                    }
                } else {
                    HaxePluginHolder.getInstance().getLibraryLogger().error("Failed to add scheduling thread to queue");
                }
            });
        }
    }

    public void clearScheduledTasks() {
        // The count is taken before anything is cleared, so the log line reports how many pending
        // calls were cancelled.
        int taskCount = sleepingThreads.size() + bukkitScheduledTaskIds.size();
        Thread sleepingThread;
        while ((sleepingThread = sleepingThreads.poll()) != null) {
            sleepingThread.interrupt();
        }
        for (int id : bukkitScheduledTaskIds) {
            bScheduler.cancelTask(id);
        }
        bukkitScheduledTaskIds.clear();
        HaxePluginHolder.getInstance().getLibraryLogger().log("Cleared scheduled functions (" + taskCount + " function(s))");
    }
}
