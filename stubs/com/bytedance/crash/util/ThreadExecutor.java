// Outside SDK (crash reporting library, served by no registry): its ThreadExecutor, running the
// library's jobs on one background thread, in order.
package com.bytedance.crash.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "npth-executor");
        t.setDaemon(true);
        return t;
    });

    private ThreadExecutor() {
    }

    public static void start(Runnable task) {
        EXECUTOR.execute(task);
    }
}
