// Outside SDK (common utility library, served by no registry): its DefaultThreadFactory, naming
// threads "<name>-<n>", daemon or not as asked.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadFactory implements ThreadFactory {
    private final String mName;
    private final boolean mDaemon;
    private final AtomicInteger mCount = new AtomicInteger();

    public DefaultThreadFactory(String name, boolean daemon) {
        mName = name;
        mDaemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(mDaemon);
        return thread;
    }
}
