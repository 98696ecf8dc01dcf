/*
 * Consumes every touch on its view by returning true, so the view's own click and touch handling
 * never run.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {

    final MobileLoginPageFragment owner;

    NoopTouchListener(MobileLoginPageFragment mobileLoginPageFragment) {
        owner = mobileLoginPageFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
