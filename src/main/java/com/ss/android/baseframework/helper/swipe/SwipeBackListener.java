/*
 * Turns overlay swipe callbacks into back navigation on the helper's host. Both directions need
 * host.useSwipe(): a right swipe goes back when useSwipeRight() is true, and a left swipe when it
 * is false. Each callback returns true only when it called onBackPressed.
 */
package com.ss.android.baseframework.helper.swipe;

import com.ss.android.common.ui.view.SwipeCallback;

final class SwipeBackListener implements SwipeCallback {
    
    final SwipeHelper helper;
    
    SwipeBackListener(SwipeHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final boolean onSwipeRight() {
        if (helper.host.useSwipe()
                && helper.host.useSwipeRight()) {
            helper.host.onBackPressed();
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onSwipeLeft() {
        if (helper.host.useSwipe()
                && !helper.host.useSwipeRight()) {
            helper.host.onBackPressed();
            return true;
        }
        return false;
    }
}
