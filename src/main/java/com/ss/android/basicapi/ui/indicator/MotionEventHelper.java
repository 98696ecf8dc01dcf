/*
 * Tracks one gesture at a time from the events passed to dispatch. A down resets the state. Moves
 * latch the moved flag once either axis passes the touch slop, and they set the direction from the
 * last vertical step. Other actions, including up, leave the state as it is, so isMove and
 * direction still answer after the gesture ends.
 */
package com.ss.android.basicapi.ui.indicator;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows a touch gesture: whether it has moved past the touch slop, and which way the finger
 * last moved vertically (1 up, 2 down, 0 not yet).
 */
public class MotionEventHelper {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean moved;
    private int direction;

    public MotionEventHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void dispatch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                direction = DIRECTION_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // The distance must be strictly beyond the slop and is measured from the down
                // point, not from the last move. With a slop of 8, a move 8 pixels away does not
                // count and 9 does. Once set, the flag is cleared only by the next down.
                if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    moved = true;
                }
                // Compared with the previous event, not the down point, so a reversing finger
                // flips the direction at once. An unchanged y keeps the last direction, and the
                // direction is updated even before the slop is passed.
                if (y < lastY) {
                    direction = DIRECTION_UP;
                } else if (y > lastY) {
                    direction = DIRECTION_DOWN;
                }
                lastY = y;
                break;
            default:
                break;
        }
    }

    public boolean isMove() {
        return moved;
    }

    public int direction() {
        return direction;
    }
}
