/*
 * Failure counterpart of CarStyleDataReadyRunnable: clears the same refresh flag and shows the
 * fragment's empty view instead of passing data on.
 */
package com.ss.android.auto.fragment;

final class CarStyleEmptyViewRunnable implements Runnable {
    final CarStyleDataLoadTask task;

    CarStyleEmptyViewRunnable(CarStyleDataLoadTask carStyleDataLoadTask) {
        this.task = carStyleDataLoadTask;
    }

    @Override
    public final void run() {
        this.task.fragment.isRefreshing = false;
        this.task.fragment.showEmptyView();
    }
}
