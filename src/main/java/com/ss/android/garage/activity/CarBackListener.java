/*
 * Swipe callback for CarActivity: a right swipe goes back through onBackPressed and returns true
 * as handled, while a left swipe returns false and is left unhandled.
 */
package com.ss.android.garage.activity;

import com.ss.android.common.ui.view.SwipeCallback;

final class CarBackListener implements SwipeCallback {
    final CarActivity activity;

    CarBackListener(CarActivity carActivity) {
        this.activity = carActivity;
    }

    @Override
    public final boolean onSwipeLeft() {
        return false;
    }

    @Override
    public final boolean onSwipeRight() {
        this.activity.onBackPressed();
        return true;
    }
}
