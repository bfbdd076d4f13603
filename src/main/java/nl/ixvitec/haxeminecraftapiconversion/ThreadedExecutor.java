package nl.ixvitec.haxeminecraftapiconversion;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs Haxe plugin tasks on a fixed pool and counts tasks not yet finished, which isIdle reads.
 */
public class ThreadedExecutor {
    private final ExecutorService threadPool;
    private final AtomicInteger runningTasks = new AtomicInteger(0);
    /**
     * Thread priorities range from 1 to 10, which fits in a byte.
     */
    private final byte threadPoolThreadPriority;

    /**
     * Creates a fixed thread pool for running Haxe plugin tasks
     * @param mainThreadPriority Thread priority of main thread
     */
    ThreadedExecutor(final int mainThreadPriority) {
        // threads in the pool get a priority 1 lower than the main thread, where possible
        threadPoolThreadPriority = (byte) (mainThreadPriority > Thread.MIN_PRIORITY ? mainThreadPriority - 1 : mainThreadPriority);

        // With 4 processors the pool has 7 threads. With 1 processor it has a single thread.
        final int nThreads = Runtime.getRuntime().availableProcessors();

        // number of usable threads...
        final int usedThreads = nThreads > 1 ?
                // 2n - 1 if there are more than one
                (nThreads * 2) - 1 :
                // or 1 otherwise
                1;

        this.threadPool = Executors.newFixedThreadPool(usedThreads);

        HaxePluginHolder.getInstance().getLibraryLogger().notice("Using " + usedThreads + " threads for Haxe plugins");
    }

    /**
     * After shutdown, execute runs tasks on the calling thread. Tasks still running past the
     * timeout are interrupted.
     */
    void shutdownAwaiting(final long timeoutInSeconds) {
       threadPool.shutdown();
       try {
            if (!threadPool.awaitTermination(timeoutInSeconds, TimeUnit.SECONDS)) {
                HaxePluginHolder.getInstance().getLibraryLogger().error("Could not finish the remaining running parallel tasks within " + timeoutInSeconds + " seconds. Terminated");
                threadPool.shutdownNow();
            }
        } catch (InterruptedException ex) {
            HaxePluginHolder.getInstance().getLibraryLogger().error("Could not wait for remaining running parallel tasks. Terminated");
            threadPool.shutdownNow();
            ex.printStackTrace();
        }
    }
    
    public void execute(Runnable task) {
        // counted from submission on, so that queued tasks keep the executor busy
        final int runningTaskCount = runningTasks.incrementAndGet();
        final Runnable managedTask = () -> {
            // The pool thread's priority is restored afterwards, so the next task does not start
            // from the lowered value.
            final int callerPriority = Thread.currentThread().getPriority();
            try {
                Thread.currentThread().setPriority(threadPoolThreadPriority);
                // The count is the one taken at submission, so every tenth submission while others
                // are pending is logged.
                if(runningTaskCount % 10 == 0) HaxePluginHolder.getInstance().getLibraryLogger().log("Currently running " + runningTaskCount + " async tasks");
                task.run();
            } catch (IllegalStateException ex) {
                // task can't be run in parallel
                HaxePluginHolder.getInstance().getLibraryLogger().error("This task can not run in parallel");
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                Thread.currentThread().setPriority(callerPriority);
                // Decremented in finally, so failing tasks also count as finished.
                runningTasks.decrementAndGet();
            }
            
        };
        // once the pool is shut down, tasks run on the calling thread
        if(threadPool.isShutdown()) {
            managedTask.run();
        } else {
            threadPool.execute(managedTask);
        }
    }

    public boolean isIdle() {
        // Also reports idle once the pool has terminated, whatever the counter says.
        return runningTasks.intValue() <= 0 || threadPool.isTerminated();
    }
}
