/*
 * A fling listener tied to one SwipeOverlayRelativeLayout. onFling returns that layout's
 * checkSwipe answer, or false when the detector supplies a null event.
 */
package com.ss.android.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands flings to the layout, which decides whether they are swipes.
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeOverlayRelativeLayout layout;

    SwipeGestureListener(SwipeOverlayRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return e1 != null && e2 != null && layout.checkSwipe(e1, e2, velocityX, velocityY);
    }
}
