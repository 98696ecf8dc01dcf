// Outside SDK (common utility library, served by no registry): the callers' other name for ThreadPlus.
package com.bytedance.common.utility.concurrent;

public class BaseTask extends ThreadPlus {
    public BaseTask() {
        super();
    }

    public BaseTask(boolean lowPriority) {
        super(lowPriority);
    }

    public BaseTask(Runnable runnable, boolean lowPriority) {
        super(runnable, lowPriority);
    }

    protected BaseTask(byte unused) {
        super(unused);
    }
}
