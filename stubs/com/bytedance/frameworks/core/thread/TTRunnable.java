// Outside SDK (the app framework's thread library, served by no registry): its TTRunnable, a task with a priority
// and a code of its own.
package com.bytedance.frameworks.core.thread;

import java.util.UUID;

public abstract class TTRunnable implements Runnable, Comparable<TTRunnable> {
    private final TTPriority.Priority mPriority;
    private final String mUniqueCode = UUID.randomUUID().toString();

    public TTRunnable() {
        this(TTPriority.Priority.NORMAL);
    }

    public TTRunnable(TTPriority.Priority priority) {
        mPriority = priority != null ? priority : TTPriority.Priority.NORMAL;
    }

    public TTPriority.Priority getPriority() {
        return mPriority;
    }

    public String getUniqueCode() {
        return mUniqueCode;
    }

    @Override
    public int compareTo(TTRunnable other) {
        return other.mPriority.ordinal() - mPriority.ordinal();
    }
}
