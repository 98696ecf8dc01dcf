// Outside SDK (common utility library, served by no registry): working replacement of its
// ThreadPlus, a job that start() runs on a shared pool of background threads; a job marked
// low-priority runs at background thread priority. run() runs the Runnable given, or is overridden.
package com.bytedance.common.utility.concurrent;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPlus implements Runnable {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(
            new DefaultThreadFactory("ThreadPlus", true));

    private final Runnable mRunnable;
    private final String mName;
    private final boolean mLowPriority;

    public ThreadPlus() {
        this(null, null, false);
    }

    public ThreadPlus(boolean lowPriority) {
        this(null, null, lowPriority);
    }

    public ThreadPlus(String name) {
        this(null, name, false);
    }

    public ThreadPlus(Runnable runnable, boolean lowPriority) {
        this(runnable, null, lowPriority);
    }

    public ThreadPlus(Runnable runnable, String name, boolean lowPriority) {
        mRunnable = runnable;
        mName = name;
        mLowPriority = lowPriority;
    }

    /** The form some subclasses call with a placeholder byte: a normal-priority job. */
    protected ThreadPlus(byte unused) {
        this(null, null, false);
    }

    @Override
    public void run() {
        if (mRunnable != null) {
            mRunnable.run();
        }
    }

    public void start() {
        POOL.execute(() -> {
            Thread current = Thread.currentThread();
            String oldName = current.getName();
            current.setName(mName != null ? mName : "ThreadPlus-" + COUNT.incrementAndGet());
            if (mLowPriority) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
            try {
                ThreadPlus.this.run();
            } finally {
                if (mLowPriority) {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                }
                current.setName(oldName);
            }
        });
    }

    public void execute() {
        start();
    }
}
