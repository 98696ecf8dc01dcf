/*
 * Passes every touch event through a GestureDetector that reports only flings to checkSwipe. A
 * fling is a swipe when it is mostly horizontal in both distance and velocity. When the callback
 * returns true, the children get a cancel instead of the event. A child can suspend detection with
 * requestDisallowInterceptTouchEvent, but only after setDisllowInterceptEnabled(true), and the
 * request lasts until the next down.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bytedance.common.utility.ViewUtils;

/**
 * The frame layout form of SwipeOverlayRelativeLayout: detects horizontal swipes and reports them
 * to the SwipeCallback, cancelling the gesture for children.
 */
public class SwipeOverlayFrameLayout extends FrameLayout implements SwipeOverlay {
    private boolean swipeEnabled = true;
    private boolean disallowInterceptEnabled = false;
    /**
     * The last request from a child; reset on every ACTION_DOWN, so it covers one gesture.
     */
    private boolean disallowInterceptRequested = false;

    private GestureDetector gestureDetector;
    private SwipeCallback swipeListener;
    private float maxVerticalOffset;
    private float swipeDistance;

    public SwipeOverlayFrameLayout(Context context) {
        super(context);
        initGesture(context);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGesture(context);
    }

    private void initGesture(Context context) {
        // A swipe may drift at most 45dp vertically and must travel more than 65dp horizontally.
        maxVerticalOffset = ViewUtils.dpToPx(context, 45f);
        swipeDistance = ViewUtils.dpToPx(context, 65f);
        gestureDetector = new GestureDetector(context.getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return e1 != null && e2 != null && checkSwipe(e1, e2, velocityX, velocityY);
                    }
                });
        // Double taps and long presses are off; only flings matter here.
        gestureDetector.setOnDoubleTapListener(null);
        gestureDetector.setIsLongpressEnabled(false);
    }

    final boolean checkSwipe(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // At density 2 (90px drift, 130px distance), a fling from (100,500) to (300,540) with
        // velocity (1500,200) passes every check and reports a right swipe.
        if (swipeListener == null || Math.abs(e2.getY() - e1.getY()) > maxVerticalOffset) {
            return false;
        }
        float absXPressDiff = Math.abs(e2.getX() - e1.getX());
        float absYPressDiff = Math.abs(e2.getY() - e1.getY());
        if (Math.abs(velocityY) >= Math.abs(velocityX) || absYPressDiff >= absXPressDiff
                || absXPressDiff <= swipeDistance) {
            return false;
        }
        // The sign of the velocity, not of the moved distance, picks the direction; a zero
        // velocity reports nothing.
        if (velocityX > 0) {
            return swipeListener.onSwipeRight();
        } else if (velocityX < 0) {
            return swipeListener.onSwipeLeft();
        }
        return false;
    }

    @Override
    public void setOnSwipeListener(SwipeCallback listener) {
        swipeListener = listener;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // Recorded as well as forwarded, so dispatchTouchEvent can skip detection for the rest of
        // the gesture.
        disallowInterceptRequested = disallowIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                disallowInterceptRequested = false;
            }
            boolean disallowIntercept = disallowInterceptRequested && disallowInterceptEnabled;
            if (swipeEnabled && gestureDetector != null && !disallowIntercept && gestureDetector.onTouchEvent(event)) {
                // 识别为滑动手势时取消子View的触摸事件
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
                return true;
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            // Any exception during dispatch is swallowed, and the event counts as consumed.
            return true;
        }
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setDisllowInterceptEnabled(boolean enabled) {
        disallowInterceptEnabled = enabled;
    }
}
