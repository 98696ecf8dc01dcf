/*
 * Holds a single-thread pool built at class load with NamedThreadFactory. submit queues callables
 * on that pool, so they run one at a time in submission order and each returns a Future for its
 * result.
 */
package com.ss.android.utils.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public final class ThreadPoolHolder {
    private static final ThreadFactory threadFactory;
    public static ExecutorService executor;
    public static ExecutorService defaultExecutor;
    static {
        threadFactory = new NamedThreadFactory();
        executor = Executors.newFixedThreadPool(1, threadFactory);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }
}
