/*
 * On the UI thread, winds down a failed motor car refresh. It hides the loading UI, runs the
 * fragment's fail handling, clears the loading flag and reports refresh type 1003 as failed.
 */
package com.ss.android.article.base.feature.feed.activity;

final class RefreshMoreFailRunnable implements Runnable {
    final MotorCarLoadListener listener;

    RefreshMoreFailRunnable(MotorCarLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.hideLoadingUI();
        this.listener.fragment.doRefreshMoreFail();
        this.listener.fragment.mRefreshManager.setLoading(false);
        this.listener.fragment.handleRefresh(1003, false);
    }
}
