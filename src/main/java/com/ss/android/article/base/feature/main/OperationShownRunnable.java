/*
 * Posted on load, runs the same four helper refreshes as OperationHiddenRunnable but updates the
 * floating view last. Each helper call is skipped when that helper is null.
 */
package com.ss.android.article.base.feature.main;

final class OperationShownRunnable implements Runnable {

    final OperationCallback owner;

    OperationShownRunnable(OperationCallback callback) {
        super();
        this.owner = callback;
    }

    @Override
    public final void run() {
        if (this.owner.host.mOperationADViewHelper != null) {
            this.owner.host.mOperationADViewHelper.loadBanner();
        }

        if (this.owner.host.mTipsViewHelper != null) {
            this.owner.host.mTipsViewHelper.showIfNeeded();
        }

        if (this.owner.host.mScreenLeftTopIconHelper != null) {
            this.owner.host.mScreenLeftTopIconHelper.bindOperation();
        }

        if (this.owner.host.mFloatingViewHelper != null) {
            // The current tab tag read from mTabHost decides what the floating view shows.
            this.owner.host.mFloatingViewHelper.updateForTab(this.owner.host.mTabHost.getCurrentTabTag());
        }
    }
}
