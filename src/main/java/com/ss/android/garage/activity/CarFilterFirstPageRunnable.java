/*
 * A Runnable that, when the list is still on page 0, hides the error view and lets the activity
 * handle its first-page result. On later pages it does nothing.
 */
package com.ss.android.garage.activity;

final class CarFilterFirstPageRunnable implements Runnable {
    final CarFilterActivity activity;

    CarFilterFirstPageRunnable(CarFilterActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.pageIndex == 0) {
            this.activity.hideErrorView();
            this.activity.handleFirstPageResult();
        }

    }
}
