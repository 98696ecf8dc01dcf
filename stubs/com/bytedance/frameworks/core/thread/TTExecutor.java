// Outside SDK (the app framework's thread library, served by no registry): working replacement of its TTExecutor,
// a pool of worker threads that takes waiting tasks by priority. A stored task waits in the pool
// like the others, unless its owner runs it first on its own thread (selfExecuteStoredTask); it
// runs once either way.
package com.bytedance.frameworks.core.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TTExecutor {
    private static final TTExecutor INSTANCE = new TTExecutor();
    private static final AtomicInteger THREADS = new AtomicInteger();

    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "tt-executor-" + THREADS.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "tt-executor-timer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, TTRunnable> mStored = new ConcurrentHashMap<>();

    private TTExecutor() {
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static TTExecutor getTTExecutor() {
        return INSTANCE;
    }

    public void executeApiTask(TTRunnable task) {
        if (task != null) {
            mExecutor.execute(task);
        }
    }

    public void delayExecuteTask(final TTRunnable task, long delayMillis) {
        if (task != null) {
            mTimer.schedule(() -> executeApiTask(task), Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
        }
    }

    public void storeTask(final TTRunnable task, TTPriority.ThreadType type) {
        if (task == null) {
            return;
        }
        mStored.put(task.getUniqueCode(), task);
        executeApiTask(new TTRunnable(task.getPriority()) {
            @Override
            public void run() {
                if (mStored.remove(task.getUniqueCode()) != null) {
                    task.run();
                }
            }
        });
    }

    /** Runs the stored task on the calling thread, unless it already ran; tells whether it ran here. */
    public boolean selfExecuteStoredTask(String uniqueCode) {
        TTRunnable task = uniqueCode != null ? mStored.remove(uniqueCode) : null;
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
