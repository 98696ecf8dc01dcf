// Outside SDK (common utility library, served by no registry): the callers' other name for ThreadPlus.
package com.bytedance.common.utility.concurrent;

public class WorkerThread extends ThreadPlus {
    public WorkerThread() {
        super();
    }

    public WorkerThread(boolean lowPriority) {
        super(lowPriority);
    }

    public WorkerThread(Runnable runnable, boolean lowPriority) {
        super(runnable, lowPriority);
    }

    protected WorkerThread(byte unused) {
        super(unused);
    }
}
