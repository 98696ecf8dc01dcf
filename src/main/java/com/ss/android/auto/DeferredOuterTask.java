package com.ss.android.auto;

import com.bytedance.common.utility.concurrent.BaseTask;

/**
 * Background task that calls runDeferredInit on the AutoAppInitializer it was given.
 */
final class DeferredOuterTask extends BaseTask {
    final AutoAppInitializer outer;

    DeferredOuterTask(AutoAppInitializer outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        AutoAppInitializer.runDeferredInit(outer);
    }
}
