/*
 * Applies parsed motor car refresh results on the UI thread. Results are inserted at the top of
 * the list; an empty result shows the empty state instead.
 */
package com.ss.android.article.base.feature.feed.activity;

import java.util.ArrayList;

final class RefreshMoreSuccessRunnable implements Runnable {
    final MotorCarLoadListener listener;
    final boolean success;
    final ArrayList list;

    RefreshMoreSuccessRunnable(MotorCarLoadListener listener, boolean success, ArrayList list) {
        this.listener = listener;
        this.success = success;
        this.list = list;
    }

    @Override
    public void run() {
        this.listener.fragment.hideLoadingUI();
        // A failed parse is sent to the listener's onError, which posts the fail runnable and
        // unsubscribes if the activity is still alive.
        if (this.success) {
            if (!this.list.isEmpty()) {
                this.listener.fragment.mRefreshManager.getListProxy().insertItems(0, this.list);
                if (!this.listener.fragment.mRefreshManager.isResetOnRefresh()) {
                    this.listener.fragment.mRefreshManager.getListProxy().setRefreshStatus(2);
                }
                this.listener.fragment.hideEmptyUI();
            } else {
                this.listener.fragment.showEmptyUI();
            }
            this.listener.fragment.doRefreshMoreSuccess(this.list);
            // The loading flag is cleared after doRefreshMoreSuccess for both empty and non-empty
            // results.
            this.listener.fragment.mRefreshManager.setLoading(false);
            return;
        }
        this.listener.onError();
    }
}
