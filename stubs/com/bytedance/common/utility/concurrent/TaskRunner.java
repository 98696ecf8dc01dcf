// Outside SDK (common utility library, served by no registry): the callers' other name for ThreadPlus.
package com.bytedance.common.utility.concurrent;

public class TaskRunner extends ThreadPlus {
    public TaskRunner() {
        super();
    }

    public TaskRunner(boolean lowPriority) {
        super(lowPriority);
    }

    public TaskRunner(Runnable runnable, boolean lowPriority) {
        super(runnable, lowPriority);
    }

    protected TaskRunner(byte unused) {
        super(unused);
    }
}
