/*
 * A RecyclerView that reports taps on empty space to a BlankListener. setBlankListener installs
 * the listener together with a gesture detector. onTouchEvent feeds every event to that detector,
 * and when the detector reports it handled and no child lies under the touch point, it calls the
 * listener and consumes the event.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BlankRecyclerView extends RecyclerView {
    private GestureDetectorCompat gestureDetector;

    public interface BlankListener {
        public void onBlankClick();
    }

    private BlankListener blankListener;

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Until setBlankListener runs the detector is null, so every event goes straight to the
        // RecyclerView.
        if (gestureDetector != null && gestureDetector.onTouchEvent(e)) {
            View child = findChildViewUnder(e.getX(), e.getY());
            if (child == null && blankListener != null) {
                blankListener.onBlankClick();
                return true;
            }
        }
        // Touches on a child, or events the detector does not claim, keep normal scrolling and
        // item handling.
        return super.onTouchEvent(e);
    }

    public void setBlankListener(BlankListener listener) {
        this.blankListener = listener;
        // Every call builds a fresh detector; a null listener still gets one, but no blank clicks
        // are reported.
        this.gestureDetector = new GestureDetectorCompat(getContext(), new BlankGestureListener(this));
    }

}
