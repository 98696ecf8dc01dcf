// Outside SDK (common utility library, served by no registry): its shared executors; the
// background one is a small pool of daemon threads.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(4,
            new DefaultThreadFactory("background-executor", true));

    private ExecutorHolder() {
    }

    public static ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }
}
