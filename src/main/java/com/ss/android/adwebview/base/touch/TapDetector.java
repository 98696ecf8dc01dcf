/*
 * Decides whether a finger went down and came up near the same spot, within the platform's scaled
 * touch slop. It records the wall-clock time of the last such tap, which getLastClickTime returns.
 */
package com.ss.android.adwebview.base.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TapDetector implements ClickTracker {
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private long lastClickTime = 0;
    private final int touchSlop;

    public TapDetector(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                // Both axes must move less than the slop. Example: with a slop of 8, down at
                // (100,200) and up at (105,203) give gaps of 5 and 3, so the current time is
                // stored. An up at (112,203) fails and clears the time to 0.
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    lastClickTime = 0;
                    upX = 0;
                    upY = 0;
                }
                break;
        }
    }

    @Override
    public final long getLastClickTime() {
        return lastClickTime;
    }
}
