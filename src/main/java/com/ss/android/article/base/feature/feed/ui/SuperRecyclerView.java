/*
 * A RecyclerView that holds back its own interception until a move passes the touch slop on an
 * axis it can scroll. Down and pointer-down events record the new active pointer and its rounded
 * position as the baseline. Moves are measured from that baseline, and until a drag starts they
 * return false, so child views keep small or off-axis gestures. Once the scroll state is dragging,
 * every move goes to the normal RecyclerView interception.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SuperRecyclerView extends RecyclerView {

    /**
     * Stays -1 until the first down event gives an id.
     */
    private int activePointerId = INVALID_POINTER;
    private static final int INVALID_POINTER = -1;

    private int lastTouchX;
    private int lastTouchY;
    /**
     * Stays 0 if the context is null, and then any non-zero movement counts as past the slop.
     */
    private int touchSlop;

    public SuperRecyclerView(Context context) {
        super(context);
        initTouchSlop();
    }

    public SuperRecyclerView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }

    private void initTouchSlop() {
        Context context = getContext();
        if (context != null) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel.
                lastTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest finger becomes the active pointer, and its own position resets the
                // baseline.
                activePointerId = e.getPointerId(actionIndex);
                lastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                lastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                // If the active pointer is no longer in the event, nothing is intercepted.
                if (index < 0) return false;

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;
                    // getLayoutManager() must be set before touches arrive, because it is used
                    // without a check.
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    // With a slop of 24 and vertical scrolling only, dx 10 and dy 30 start a
                    // scroll, while dx 40 and dy 30 do not, because the vertical move must also
                    // exceed the horizontal one; when both axes scroll, passing the slop on either
                    // one is enough.
                    boolean startScroll = (canScrollHorizontally
                            && Math.abs(dx) > touchSlop && (canScrollVertically || Math.abs(dx) > Math.abs(dy)))
                            || (canScrollVertically && Math.abs(dy) > touchSlop && (canScrollHorizontally || Math.abs(dy) > Math.abs(dx)));
                    if (startScroll) {
                        return super.onInterceptTouchEvent(e);
                    }
                    return false;
                } else {
                    // While dragging, RecyclerView's own interception decides.
                    return super.onInterceptTouchEvent(e);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

}
