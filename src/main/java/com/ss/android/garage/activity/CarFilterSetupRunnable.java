/*
 * Puts the filter screen into its loaded state: the loading and error views are hidden, then
 * setupFilters rebuilds the filter bar.
 */
package com.ss.android.garage.activity;

/**
 * Hides the error view and rebuilds the filters on the activity.
 */
final class CarFilterSetupRunnable implements Runnable {
    final CarFilterActivity activity;

    CarFilterSetupRunnable(CarFilterActivity carFilterActivity) {
        this.activity = carFilterActivity;
    }

    @Override
    public final void run() {
        this.activity.dismissLoading();
        this.activity.hideErrorView();
        this.activity.setupFilters();
    }
}
