/*
 * Failure handler posted by DealerListDataLoadTask: hides the fragment's loading view and calls
 * updateEmptyView with 1.
 */
package com.ss.android.auto.fragment;

import android.view.View;

final class DealerListEmptyViewRunnable implements Runnable {
    final DealerListDataLoadTask task;

    DealerListEmptyViewRunnable(DealerListDataLoadTask dealerListDataLoadTask) {
        this.task = dealerListDataLoadTask;
    }

    @Override
    public final void run() {
        this.task.fragment.mLoadingView.setVisibility(View.GONE);
        this.task.fragment.updateEmptyView(1);
    }
}
