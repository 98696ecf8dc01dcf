/*
 * Lets a competing gesture swipe only when the activity's scroll container exists and is at its
 * bottom. Once a swipe starts, it locks the container's touch intercept.
 */
package com.ss.android.auto.activity;

import com.ss.android.basicapi.ui.compete.GestureCallback;

final class ScrollContainerCallback implements GestureCallback {
    final DealerCarModelActivity activity;

    ScrollContainerCallback(DealerCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipe() {
        if (activity.mScrollContainer != null) {
            activity.mScrollContainer.lockTouchIntercept();
        }
    }

    @Override
    public final boolean canSwipe() {
        // Without a container, no swipe is allowed.
        if (activity.mScrollContainer == null) {
            return false;
        }
        return activity.mScrollContainer.isAtBottom();
    }
}
