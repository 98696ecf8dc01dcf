/*
 * Gesture callback that scrolls the activity's web view back to its top on a double tap.
 */
package com.android.ttcjpaysdk.cjweb;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final TTCJH5PayActivity activity;

    DoubleTapListener(TTCJH5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        this.activity.webView.animateScrollToTop();
        // Returns the default result, false, so the double tap is not reported as consumed.
        return super.onDoubleTap(motionEvent);
    }
}
