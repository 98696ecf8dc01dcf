/*
 * A Runnable that resets the car count with -1, rebuilds the filters and then requests the car
 * list again.
 */
package com.ss.android.garage.activity;

final class CarFilterResetRunnable implements Runnable {

    final CarFilterActivity activity;

    CarFilterResetRunnable(CarFilterActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.updateCarCount(-1);
        this.activity.setupFilters();
        this.activity.requestCarList();
    }
}
