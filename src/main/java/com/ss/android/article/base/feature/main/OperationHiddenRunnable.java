/*
 * Posted on update, refreshes MainActivity's operation helpers: reloads the banner, updates the
 * floating view for the current tab, shows tips if needed and rebinds the top-left icon. Each
 * helper call is skipped when that helper is null, and the floating view update also needs a
 * non-null tab host.
 */
package com.ss.android.article.base.feature.main;

final class OperationHiddenRunnable implements Runnable {

    final OperationCallback owner;

    OperationHiddenRunnable(OperationCallback callback) {
        super();
        this.owner = callback;
    }

    @Override
    public final void run() {
        if (this.owner.host.mOperationADViewHelper != null) {
            this.owner.host.mOperationADViewHelper.loadBanner();
        }

        if (this.owner.host.mFloatingViewHelper != null) {
            if (this.owner.host.mTabHost != null) {
                this.owner.host.mFloatingViewHelper.updateForTab(this.owner.host.mTabHost.getCurrentTabTag());
            }
        }

        if (this.owner.host.mTipsViewHelper != null) {
            this.owner.host.mTipsViewHelper.showIfNeeded();
        }

        if (this.owner.host.mScreenLeftTopIconHelper != null) {
            this.owner.host.mScreenLeftTopIconHelper.bindOperation();
        }

    }
}
