// Outside SDK (common utility library, served by no registry): the callers' other name for ThreadPlus.
package com.bytedance.common.utility.concurrent;

public class AsyncRunner extends ThreadPlus {
    public AsyncRunner() {
        super();
    }

    public AsyncRunner(boolean lowPriority) {
        super(lowPriority);
    }

    public AsyncRunner(Runnable runnable, boolean lowPriority) {
        super(runnable, lowPriority);
    }

    protected AsyncRunner(byte unused) {
        super(unused);
    }

    public void runAsync() {
        start();
    }
}
