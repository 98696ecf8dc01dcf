// Outside SDK (common utility library, served by no registry): its TaskExecutor, which runs jobs
// on the shared background executor.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.Future;

public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        ExecutorHolder.getBackgroundExecutor().execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return ExecutorHolder.getBackgroundExecutor().submit(task);
    }
}
