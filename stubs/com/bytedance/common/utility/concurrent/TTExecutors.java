// Outside SDK (common utility library, served by no registry): the callers' other name for the
// shared background executor.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;

public final class TTExecutors {
    private TTExecutors() {
    }

    public static ExecutorService getNormalExecutor() {
        return ExecutorHolder.getBackgroundExecutor();
    }
}
