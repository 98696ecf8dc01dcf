/*
 * Receives OperationManager callbacks and posts the work to MainActivity's handler, so
 * OperationShownRunnable on load and OperationHiddenRunnable on update run on that handler's
 * thread rather than the caller's.
 */
package com.ss.android.article.base.feature.main;

import com.ss.android.article.base.feature.operation.OperationManager;

final class OperationCallback implements OperationManager.OperationListener {
    final MainActivity host;

    OperationCallback(MainActivity activity) {
        super();
        this.host = activity;
    }

    @Override
    public final void onLoaded() {
        this.host.mHandler.post(new OperationShownRunnable(this));
    }

    @Override
    public final void onUpdated() {
        this.host.mHandler.post(new OperationHiddenRunnable(this));
    }
}
