/*
 * Creates threads named from a fixed prefix plus a per-factory sequence number, so prefix "pool"
 * gives "pool-1", then "pool-2". The counter is atomic, so threads created concurrently by one
 * factory still get distinct numbers.
 */
package com.android.ttcjpaysdk.cjutils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private String namePrefix;
    private AtomicInteger threadCounter = new AtomicInteger();
    // When false, threads are forced to non-daemon with normal priority.
    private boolean keepDefaults;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
        this.keepDefaults = true;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // incrementAndGet starts from zero, so the first thread is numbered 1.
        int id = this.threadCounter.incrementAndGet();
        String threadName = new StringBuilder().append(this.namePrefix).append("-").append(id).toString();
        Thread thread = new Thread(r, threadName);
        if (!this.keepDefaults) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // 5 is Thread.NORM_PRIORITY.
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
        }
        return thread;
    }
}
