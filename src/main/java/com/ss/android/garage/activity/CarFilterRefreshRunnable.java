/*
 * A Runnable that, only while the list is on page 0, resets the car count with -1, hides the error
 * view and handles the first-page result.
 */
package com.ss.android.garage.activity;

final class CarFilterRefreshRunnable implements Runnable {
    final CarFilterActivity activity;

    CarFilterRefreshRunnable(CarFilterActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.pageIndex == 0) {
            this.activity.updateCarCount(-1);
            this.activity.hideErrorView();
            this.activity.handleFirstPageResult();
        }

    }
}
