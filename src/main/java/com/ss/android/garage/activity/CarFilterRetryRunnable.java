/*
 * Posted by CarFilterListLoader after a failed first page. It hides the error view and requests
 * the car list again.
 */
package com.ss.android.garage.activity;

final class CarFilterRetryRunnable implements Runnable {

    final CarFilterListLoader loader;

    CarFilterRetryRunnable(CarFilterListLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        this.loader.activity.hideErrorView();
        this.loader.activity.requestCarList();
    }
}
