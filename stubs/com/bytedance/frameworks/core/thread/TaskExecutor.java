// Outside SDK (the app framework's thread library, served by no registry): its TaskExecutor, which runs jobs on
// the shared background executor.
package com.bytedance.frameworks.core.thread;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(Runnable task) {
        com.bytedance.common.utility.concurrent.TaskExecutor.execute(task);
    }
}
