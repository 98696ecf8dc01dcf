/*
 * Runs after a successful load: clears the fragment's refresh flag first, then passes the raw
 * response to onGetData.
 */
package com.ss.android.auto.fragment;

final class CarStyleDataReadyRunnable implements Runnable {
    final String data;
    final CarStyleDataLoadTask task;

    CarStyleDataReadyRunnable(CarStyleDataLoadTask carStyleDataLoadTask, String data) {
        this.task = carStyleDataLoadTask;
        this.data = data;
    }

    @Override
    public final void run() {
        this.task.fragment.isRefreshing = false;
        this.task.fragment.onGetData(this.data);
    }
}
