/*
 * RecyclerView that does not intercept a move until the tracked pointer has gone past the touch
 * slop along an axis the layout manager can scroll, leaving gestures in other directions to its
 * children. It records the id and position from the latest down or pointer-down. On each move
 * before dragging, it compares dx and dy with the slop and passes the event to the default
 * intercept logic only when the gesture qualifies. Once the list is dragging, every move goes to
 * the default logic.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SuperRecyclerView extends RecyclerView {

    private int touchSlop;
    private int activePointerId = -1;
    private int lastDownX;
    private int lastDownY;

    public SuperRecyclerView(Context context) {
        super(context);
        initTouchSlop();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        Context context = getContext();
        if (context != null) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Adding 0.5 before truncation rounds non-negative coordinates to the nearest
                // pixel.
                lastDownX = (int) (ev.getX() + 0.5f);
                lastDownY = (int) (ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the tracked pointer, so distances are measured again from
                // where it touched down.
                activePointerId = ev.getPointerId(actionIndex);
                lastDownX = (int) (ev.getX(actionIndex) + 0.5f);
                lastDownY = (int) (ev.getY(actionIndex) + 0.5f);
            }
            return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE: {
                final int index = ev.findPointerIndex(activePointerId);
                // If the tracked pointer is not in this event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastDownX;
                    final int dy = y - lastDownY;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // With both axes scrollable, passing the slop on either axis is enough. With
                    // one axis, movement must also dominate on it: vertical only, touchSlop 8, dx
                    // 20 and dy 10 is not intercepted, while dx 5 and dy 10 is.
                    if (canScrollHorizontally
                            && Math.abs(dx) > touchSlop
                            && (canScrollVertically || Math.abs(dx) > Math.abs(dy))) {
                        startScroll = true;
                    }
                    if (canScrollVertically
                            && Math.abs(dy) > touchSlop
                            && (canScrollHorizontally || Math.abs(dy) > Math.abs(dx))) {
                        startScroll = true;
                    }
                    if (startScroll) {
                        return super.onInterceptTouchEvent(ev);
                    }
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            }
            // Reached when a move before dragging has not qualified, so the children keep the
            // gesture.
            return false;

            default:
                return super.onInterceptTouchEvent(ev);
        }
    }
}
