/*
 * Runnable that, after the car list request fails, hides the parent task's loading view and shows
 * its empty state.
 */
package com.ss.android.auto.activity;

import android.view.View;

/**
 * The car list request failed: the loading view gives way to the network error view.
 */
final class LoadErrorRunnable implements Runnable {
    final CarStyleDataTask parent;

    LoadErrorRunnable(CarStyleDataTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Skipped if the activity is already finishing, so its views are not touched.
        if (this.parent.activity.isFinishing()) {
            return;
        }
        this.parent.activity.mLoadingView.setVisibility(View.GONE);
        this.parent.activity.setEmptyVisible(true);
    }
}
