/*
 * A ViewPager that can be switched off for touch, and that can take over a whole gesture. It does
 * so when the gesture's first drag reported by GestureTracker has direction 3 or 4. The lock is
 * set in dispatchTouchEvent, which runs before the parent's call to onInterceptTouchEvent. As a
 * result, the lock already applies to the move event that set it.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class EasyViewPager extends ViewPager {

    private static final String TAG = "EasyViewPager";
    /**
     * Once true, it makes onInterceptTouchEvent return true for the rest of the gesture.
     * ACTION_DOWN clears it.
     */
    private boolean interceptLocked;
    private GestureTracker gestureTracker;
    /**
     * Limits the direction check to the first move event where the tracker reports dragging. Later
     * direction changes in the same gesture never alter the lock.
     */
    private boolean dragStarted;
    private boolean touchable = true;

    public EasyViewPager(Context context) {
        super(context);
        initGestureTracker();
    }

    public EasyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureTracker();
    }

    private void initGestureTracker() {
        gestureTracker = new GestureTracker(getContext());
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When not touchable, the tracker and flags are skipped entirely. onTouchEvent and
        // onInterceptTouchEvent then return false, so the pager neither scrolls nor steals
        // touches.
        if (!touchable) {
            return super.dispatchTouchEvent(ev);
        }

        // 记录按下后的滑动方向，首次判定为方向 3 或 4 时锁定拦截

        gestureTracker.onTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts unlocked and undecided.
                interceptLocked = false;
                dragStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragStarted && gestureTracker.isDragging()) {
                    dragStarted = true;
                    int direction = gestureTracker.getDirection();
                    // Any other direction leaves interception to ViewPager's own logic.
                    if (direction == 3 || direction == 4) {
                        interceptLocked = true;
                        return super.dispatchTouchEvent(ev);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchable) {
            return false;
        }
        // An exception from ViewPager's handling is printed and the event is reported as not
        // consumed, rather than propagating.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchable) {
            return false;
        }
        // Without the lock, ViewPager decides interception itself, and a failure there counts as
        // not intercepting.
        if (!interceptLocked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            return false;
        } else {
            return true;
        }
    }
}
