/*
 * Posted to the activity's handler when the dealer request throws; it hides the loading view and
 * shows the empty view.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class DealerDataFailureRunnable implements Runnable {
    final DealerDataTask task;

    DealerDataFailureRunnable(DealerDataTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.mLoadingView.setVisibility(View.GONE);
        this.task.activity.mEmptyView.setVisibility(View.VISIBLE);
    }
}
