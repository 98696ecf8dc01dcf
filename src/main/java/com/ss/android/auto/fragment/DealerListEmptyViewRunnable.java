package com.ss.android.auto.fragment;

final class DealerListEmptyViewRunnable implements Runnable {
    final DealerListDataLoadTask task;

    DealerListEmptyViewRunnable(DealerListDataLoadTask dealerListDataLoadTask) {
        this.task = dealerListDataLoadTask;
    }

    @Override
    public final void run() {
        this.task.fragment.mLoadingView.setVisibility(8);
        this.task.fragment.updateEmptyView(1);
    }
}
