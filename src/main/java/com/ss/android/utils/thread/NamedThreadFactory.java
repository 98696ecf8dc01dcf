/*
 * Creates threads named "a-1", "a-2" and so on, numbering from 1 with an atomic counter so
 * concurrent calls never share a number.
 */
package com.ss.android.utils.thread;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter;

    public NamedThreadFactory() {
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        ThreadGroup threadGroup = new ThreadGroup("a");
        StringBuilder sb = new StringBuilder();
        sb.append("a");
        sb.append("-");
        sb.append(threadCounter.getAndIncrement());
        // Each thread gets its own new ThreadGroup, and a stack size of 0 leaves the platform
        // default.
        return new Thread(threadGroup, runnable, sb.toString(), 0L);
    }
}
