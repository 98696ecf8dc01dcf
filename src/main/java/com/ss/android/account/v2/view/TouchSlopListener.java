/*
 * Keeps the parent from intercepting a touch until the finger has moved down farther than the
 * system touch slop, then lets the parent take over.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class TouchSlopListener implements View.OnTouchListener {

    final AccountLoginActivity owner;
    private int touchSlop;
    private float downY;

    TouchSlopListener(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
        // The scaled slop in pixels, taken from the activity's ViewConfiguration.
        touchSlop = ViewConfiguration.get(accountLoginActivity).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        switch (motion.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = motion.getY();
                // Every gesture starts with interception blocked.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;

            case MotionEvent.ACTION_MOVE:
                // Let the parent intercept once the finger has moved down past the touch slop
                float f = motion.getY() - downY;
                // Example: with a slop of 8 and a touch-down at y=100, a move to 105 keeps the
                // block and a move to 110 releases it; upward moves never release it.
                if (f > (float) touchSlop) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;

            default:
                break;
        }
        // Always returns false, so the view itself still gets every event.
        return false;
    }
}
