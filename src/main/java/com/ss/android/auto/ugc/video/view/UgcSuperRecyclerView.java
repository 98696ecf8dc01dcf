/*
 * A RecyclerView that holds back from claiming a gesture until the finger has moved past the touch
 * slop along an axis its layout manager can scroll, leaving smaller or cross-axis moves to its
 * children. onInterceptTouchEvent records the active pointer and its last position on down events,
 * then measures moves against them. Every other action, and moves while already dragging, go to
 * the default handling.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class UgcSuperRecyclerView extends RecyclerView {
    /**
     * -1 until the first down event; a move with no matching pointer is not intercepted.
     */
    private int activePointerId = -1;
    private int lastX;
    private int lastY;
    private int touchSlop;

    public UgcSuperRecyclerView(Context context) {
        super(context);
        initTouchSlop();
    }

    public UgcSuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public UgcSuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }

    private void initTouchSlop() {
        Context context = getContext();
        if (context != null) {
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                // Coordinates are rounded to the nearest pixel, the same way moves are measured
                // below.
                lastX = (int) (e.getX() + 0.5f);
                lastY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, so later moves are measured from where
                // it landed.
                activePointerId = e.getPointerId(actionIndex);
                lastX = (int) (e.getX(actionIndex) + 0.5f);
                lastY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastX;
                    final int dy = y - lastY;
                    boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertical = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;

                    // With a single scroll axis, the move must also lie mostly along that axis.
                    // For a vertical-only list with slop 8, dx 20 and dy 10 give no intercept, so
                    // a horizontally scrolling child keeps the gesture. With both axes, passing
                    // the slop on either one is enough.
                    if (canScrollHorizontal && Math.abs(dx) > touchSlop
                            && (canScrollVertical || Math.abs(dx) > Math.abs(dy))) {
                        startScroll = true;
                    }

                    if (canScrollVertical && Math.abs(dy) > touchSlop
                            && (canScrollHorizontal || Math.abs(dy) > Math.abs(dx))) {
                        startScroll = true;
                    }

                    if (startScroll) {
                        return super.onInterceptTouchEvent(e);
                    } else {
                        return false;
                    }
                }

                return super.onInterceptTouchEvent(e);
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
