// Outside SDK (performance monitoring library, served by no registry): its ApmExecutor, running
// the monitor's jobs on one background thread, in order.
package com.bytedance.apm.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApmExecutor {
    private static final ApmExecutor INSTANCE = new ApmExecutor();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "apm-executor");
        t.setDaemon(true);
        return t;
    });

    private ApmExecutor() {
    }

    public static ApmExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        if (task != null) {
            mExecutor.execute(task);
        }
    }
}
