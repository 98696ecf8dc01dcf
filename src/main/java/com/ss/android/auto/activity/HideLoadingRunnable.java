/*
 * Resets LocalDataCache, hides the loading view of the CarStyleDataTask's activity and turns on
 * that activity's empty state.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.article.base.helper.LocalDataCache;

final class HideLoadingRunnable implements Runnable {
    final CarStyleDataTask host;

    HideLoadingRunnable(CarStyleDataTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        LocalDataCache.reset();
        this.host.activity.mLoadingView.setVisibility(View.GONE);
        this.host.activity.setEmptyVisible(true);
    }
}
