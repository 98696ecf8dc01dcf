/*
 * Runnable wrapper that submits itself to one of two shared pools, a cached pool or a fixed pool
 * of five threads, both naming their threads through NamedThreadFactory. execute() chooses the
 * pool from useFixedPool, which is false on every instance because the public constructor goes
 * through the private one, so work goes to the cached pool.
 */
package com.android.ttcjpaysdk.cjutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadIncubator implements Runnable {
    static final ExecutorService cachedPool = Executors.newCachedThreadPool(new NamedThreadFactory("TTCJThreadIncubator-" + "cached"));
    static final ExecutorService fixedPool = Executors.newFixedThreadPool(5, new NamedThreadFactory("TTCJThreadIncubator-" + "fixed"));
    protected final static AtomicInteger counter = new AtomicInteger();
    private final boolean useFixedPool;
    private Runnable task;

    public ThreadIncubator() {
        this((byte) 0);
    }

    private ThreadIncubator(byte initialized) {
        this.useFixedPool = false;
    }

    @Override
    public void run() {
        // With no task set, run returns without doing anything.
        if (this.task != null) {
            task.run();
        }
    }

    public final void execute() {
        if (this.useFixedPool) {
            fixedPool.submit(this);
        } else {
            cachedPool.submit(this);
        }
    }
}
