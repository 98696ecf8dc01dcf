package com.ss.android.auto;

import com.bytedance.common.utility.concurrent.BaseTask;

/**
 * Background task that calls refreshState on the MainActivity it was given.
 */
final class DeferredOuterTask extends BaseTask {
    final MainActivity outer;

    DeferredOuterTask(MainActivity outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        MainActivity.refreshState(outer);
    }
}
