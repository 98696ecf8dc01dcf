// Outside SDK (common utility library, served by no registry): the callers' other name for the
// shared background executor.
package com.bytedance.common.utility.concurrent;

public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
