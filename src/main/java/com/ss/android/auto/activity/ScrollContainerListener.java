/*
 * Controls swiping against the activity's scroll container: a swipe is allowed when opened from a
 * dialog or when the container is at its bottom, and a started swipe locks the container's touch
 * interception.
 */
package com.ss.android.auto.activity;

import com.ss.android.basicapi.ui.compete.GestureCallback;

final class ScrollContainerListener implements GestureCallback {
    final SugDealerPriceActivity activity;

    ScrollContainerListener(SugDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canSwipe() {
        return this.activity.isFromDialog || (this.activity.mScrollContainer != null && this.activity.mScrollContainer.isAtBottom());
    }

    @Override
    public final void onSwipe() {
        if (this.activity.mScrollContainer != null) {
            this.activity.mScrollContainer.lockTouchIntercept();
        }
    }
}
