/*
 * Runnable run after a hot brand fetch that reaches the fragment through the task, stopping the
 * animation before onGetData(false) fills the page.
 */
package com.ss.android.garage.fragment;

/**
 * Main-thread end of a hot brand load: stops the loading animation and fills the page sections.
 */
final class HotBrandLoadedRunnable implements Runnable {
    final FetchHotBrandTask task;

    HotBrandLoadedRunnable(FetchHotBrandTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.greenCarFragment.stopLoadingAnim();
        task.greenCarFragment.onGetData(false);
    }
}
