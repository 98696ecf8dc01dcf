/*
 * Runs the activity's page-selected handling for mDefaultTab, so the default tab gets the same
 * setup as a selected page.
 */
package com.ss.android.auto.activity;

final class DefaultTabSelectRunnable implements Runnable {
    final SugDealerPriceActivity activity;

    DefaultTabSelectRunnable(SugDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.doPageSelected(this.activity.mDefaultTab);
    }
}
