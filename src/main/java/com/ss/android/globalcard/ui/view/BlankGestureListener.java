/*
 * Gesture callbacks for BlankRecyclerView. onSingleTapUp claims every single tap by returning
 * true, and all other gestures keep the SimpleOnGestureListener defaults.
 */
package com.ss.android.globalcard.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class BlankGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BlankRecyclerView view;

    BlankGestureListener(BlankRecyclerView blankRecyclerView) {
        this.view = blankRecyclerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
