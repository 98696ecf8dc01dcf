/*
 * Classifies a touch gesture as a swipe in one of four directions. onTouch records the start point
 * on DOWN. On each MOVE it compares the offset from that point with the system touch slop along
 * the dominant axis. Once a direction is chosen it stays latched until the next DOWN. Callers pass
 * each event to onTouch, then read isSwiping and getDirection.
 */
package com.ss.android.basicapi.ui.compete;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class SwipeDetector {

    private float touchX;
    private float touchY;

    private float startX;
    private float startY;

    private float deltaX;
    private float deltaY;

    private boolean swiping;
    /**
     * 0 means no swipe, 1 up, 2 down, 3 left, 4 right; view y grows downward, so a negative deltaY
     * means up.
     */
    private int direction = 0;

    private float touchSlop;

    public SwipeDetector(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        // The slop is in pixels, already scaled for the screen density.
        touchSlop = vc.getScaledTouchSlop();
    }

    public final void onTouch(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        final int actionMasked = event.getAction();
        // Actions other than DOWN and MOVE only update touchX and touchY and leave the swipe state
        // unchanged.
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                startX = touchX;
                startY = touchY;

                deltaX = deltaY = 0;

                direction = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // After a swipe is recognised, later moves can no longer change the direction.
                if (swiping) {
                    return;
                }

                deltaX = touchX - startX;
                deltaY = touchY - startY;

                // With slop 8, a move of (3, -12) has |dy| > |dx| and dy < -8, so the direction is
                // 1 (up).
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY > touchSlop) {
                        swiping = true;
                        direction = 2;
                    } else if (deltaY < -touchSlop) {
                        swiping = true;
                        direction = 1;
                    }
                }

                // Equal magnitudes pass neither axis test, so a perfect diagonal never starts a
                // swipe.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (deltaX > touchSlop) {
                        swiping = true;
                        direction = 4;
                    } else if (deltaX < -touchSlop) {
                        swiping = true;
                        direction = 3;
                    }
                }

                break;
            }
        }
    }

    public final boolean isSwiping() {
        return swiping;
    }

    public final int getDirection() {
        return direction;
    }
}
