/*
 * Maps a right swipe to the activity's back press, but only once shareReady is set; returning true
 * tells the swipe handler the gesture was consumed. Left swipes are never consumed.
 */
package com.ss.android.ad.adwebview;

import com.ss.android.common.ui.view.SwipeCallback;

final class BackPressInterceptor implements SwipeCallback {
    final AdBrowserActivity activity;
    
    BackPressInterceptor(final AdBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onSwipeRight() {
        if (this.activity.shareReady) {
            this.activity.onBackPressed();
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onSwipeLeft() {
        return false;
    }
}
