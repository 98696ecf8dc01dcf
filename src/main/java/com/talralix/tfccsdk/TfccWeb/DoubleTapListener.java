/*
 * Gesture callback that scrolls the activity's TfccWebView to the top on a double tap. It then
 * returns the base class result, which is false.
 */
package com.talralix.tfccsdk.TfccWeb;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final TfccH5Activity activity;

    DoubleTapListener(TfccH5Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        this.activity.webView.scrollToTop();
        return super.onDoubleTap(e);
    }
}
