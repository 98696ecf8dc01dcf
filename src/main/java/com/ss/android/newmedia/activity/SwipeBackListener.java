/*
 * Turns horizontal swipes on the activity's overlay into back presses. While useSwipe() is true,
 * exactly one direction goes back: right when useSwipeRight() is true, left otherwise. The
 * returned flag reports whether the swipe was consumed.
 */
package com.ss.android.newmedia.activity;

import com.ss.android.common.ui.view.SwipeCallback;

final class SwipeBackListener implements SwipeCallback {
    final BaseNewMediaActivity owner;

    SwipeBackListener(BaseNewMediaActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onSwipeRight() {
        if (this.owner.useSwipe() && this.owner.useSwipeRight()) {
            this.owner.onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onSwipeLeft() {
        if (this.owner.useSwipe() && !this.owner.useSwipeRight()) {
            this.owner.onBackPressed();
            return true;
        } else {
            return false;
        }
    }
}
