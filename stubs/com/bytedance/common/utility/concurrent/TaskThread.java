// Outside SDK (common utility library, served by no registry): the callers' other name for ThreadPlus.
package com.bytedance.common.utility.concurrent;

public class TaskThread extends ThreadPlus {
    public TaskThread() {
        super();
    }

    public TaskThread(boolean lowPriority) {
        super(lowPriority);
    }

    public TaskThread(Runnable runnable, boolean lowPriority) {
        super(runnable, lowPriority);
    }

    protected TaskThread(byte unused) {
        super(unused);
    }
}
