/*
 * When run, applies the dealer car model activity's page selection for the first page by calling
 * doPageSelected with 0.
 */
package com.ss.android.auto.activity;

final class InitialPageSelectRunnable implements Runnable {
    final DealerCarModelActivity activity;

    InitialPageSelectRunnable(DealerCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.doPageSelected(0);
    }
}
