/*
 * RecyclerView that holds back drag interception until the active pointer has moved past the touch
 * slop along an axis the layout manager can scroll. Down events record the pointer and its rounded
 * position, and move events compare against that start point. Once the list is already dragging,
 * moves go straight to the default RecyclerView handling.
 */
package com.ss.android.article.base.autocomment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class WenDaRecyclerView extends RecyclerView {
    /**
     * -1 until the first down event; a move whose pointer id is not found in the event is never
     * intercepted.
     */
    private int activePointerId = -1;

    private int lastX;

    private int lastY;

    private int touchSlop;

    public WenDaRecyclerView(Context context) {
        super(context);
        init();
    }

    public WenDaRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WenDaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        Context context = getContext();
        if (context != null) {
            // With a null context, touchSlop stays 0, so any nonzero movement passes the slop
            // test.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // so 10.6 becomes 11.
                lastX = (int) (event.getX() + 0.5f);
                lastY = (int) (event.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger takes over as the tracked pointer, and deltas then start from where
                // it went down.
                activePointerId = event.getPointerId(index);
                lastX = (int) (event.getX(index) + 0.5f);
                lastY = (int) (event.getY(index) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                int x = (int) (event.getX(index) + 0.5f);
                int y = (int) (event.getY(index) + 0.5f);
                // lastX and lastY are not updated on moves, so dx and dy measure from the down
                // point, not from the previous move.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastX;
                    final int dy = y - lastY;
                    boolean startScroll = false;
                    boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertical = getLayoutManager().canScrollVertically();
                    // A horizontal start needs |dx| above the slop. When the manager cannot also
                    // scroll vertically, |dx| must exceed |dy| too; with slop 8, dx 12 and dy 5
                    // passes.
                    if (canScrollHorizontal && Math.abs(dx) > touchSlop && (
                            canScrollVertical || Math.abs(dx) > Math.abs(dy))) {
                        startScroll = true;
                    }
                    // Mirror of the horizontal test. When both axes scroll, either one past the
                    // slop is enough.
                    if (canScrollVertical && Math.abs(dy) > touchSlop && (
                            canScrollHorizontal || Math.abs(dy) > Math.abs(dx))) {
                        startScroll = true;
                    }
                    // Because of the &&, super sees a non-dragging move only once it qualifies,
                    // and super must still agree to intercept.
                    return startScroll && super.onInterceptTouchEvent(event);
                } else {
                    return super.onInterceptTouchEvent(event);
                }
            }
        }

        // Down, pointer-down, up and any other actions reach super after the bookkeeping above.
        return super.onInterceptTouchEvent(event);
    }
}
