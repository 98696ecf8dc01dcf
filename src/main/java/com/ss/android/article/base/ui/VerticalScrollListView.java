/*
 * ListView that takes over a gesture for its own scrolling only when the finger has moved mostly
 * vertically and farther than the touch slop from where it went down. Other gestures are left to
 * its children.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView that only intercepts move events that are mainly vertical
 * and longer than the touch slop.
 */
public class VerticalScrollListView extends ListView {
    private int lastX;
    private int lastY;
    /**
     * Stays 0 for the one-argument constructor, which skips init. In that case any move with more
     * vertical than horizontal travel qualifies.
     */
    private int touchSlop;
    /**
     * -1 until the first down. MOVE stops intercepting when this pointer is gone.
     */
    private int activePointerId = -1;

    public VerticalScrollListView(Context context) {
        super(context);
    }

    public VerticalScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Context context = getContext();
        if (context != null) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int num = ev.getActionMasked();
        int action = ev.getActionIndex();
        switch (num) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Coordinates are rounded to the nearest pixel by adding 0.5 before the int cast.
                lastX = (int) (ev.getX() + 0.5f);
                lastY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer and resets the start point.
                action = ev.getActionIndex();
                activePointerId = ev.getPointerId(action);
                lastX = (int) (ev.getX(action) + 0.5f);
                lastY = (int) (ev.getY(action) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                action = ev.findPointerIndex(activePointerId);
                if (action < 0) {
                    // A lost pointer, e.g. one that has lifted, means no intercept.
                    return false;
                }
                int x = (int) (ev.getX(action) + 0.5f);
                int y = (int) (ev.getY(action) + 0.5f);
                // Distance is measured from the down point, not from the previous move, because
                // lastX and lastY are not updated on MOVE.
                int dx = x - lastX;
                int dy = y - lastY;
                // With a slop of 16, dy 20 and dx 10 passes, while dy 20 with dx 30, or dy 12,
                // does not.
                boolean verticalScroll = Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx);
                // Both the direction test and the base ListView must agree before the gesture is
                // intercepted.
                return verticalScroll && super.onInterceptTouchEvent(ev);
        }
        // DOWN, POINTER_DOWN and other actions still reach the base class, so ListView sees the
        // whole gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
