/*
 * Runnable that calls hideProgress on the given activity when it runs.
 */
package com.ss.android.ad.adwebview;

final class AdBrowserRefreshTask implements Runnable {
    final AdBrowserActivity activity;
    
    AdBrowserRefreshTask(final AdBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.hideProgress();
    }
}
