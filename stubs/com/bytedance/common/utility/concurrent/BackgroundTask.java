// Outside SDK (common utility library, served by no registry): the callers' other name for ThreadPlus.
package com.bytedance.common.utility.concurrent;

public class BackgroundTask extends ThreadPlus {
    public BackgroundTask() {
        super();
    }

    public BackgroundTask(Runnable runnable, boolean lowPriority) {
        super(runnable, lowPriority);
    }

    protected BackgroundTask(byte unused) {
        super(unused);
    }
}
