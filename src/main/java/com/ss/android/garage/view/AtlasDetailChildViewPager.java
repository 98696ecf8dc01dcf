/*
 * ViewPager that, on every horizontal move, asks a SwipeChecker whether its parent may intercept
 * the gesture. On touch down it blocks interception, so the first move reaches the checker. Each
 * move compares the new x with the last one to pick a direction, and the checker's answer becomes
 * the parent's disallow flag. The event is then always passed on to the normal ViewPager handling.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Picture pager inside the category pager of the atlas detail. For each horizontal move the swipe
 * checker decides whether this pager keeps it (the outer pager may not take it) or the outer
 * pager may switch the category.
 */
public class AtlasDetailChildViewPager extends ViewPager {

    /** Moving left (towards the next picture). */
    public static final int DIRECTION_LEFT = 3;
    /** Moving right (towards the previous picture). */
    public static final int DIRECTION_RIGHT = 4;

    /** Whether this pager keeps a move in the given direction. */
    public interface SwipeChecker {
        boolean canSwipe(int direction);
    }

    private SwipeChecker swipeChecker;
    private float lastX;

    public AtlasDetailChildViewPager(Context context) {
        super(context);
    }

    public AtlasDetailChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisallowIntercept(SwipeChecker checker) {
        this.swipeChecker = checker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                // Blocking the parent at touch down keeps the outer pager from taking the gesture
                // before any move has been judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastX 200 and getX 185 give dx -15, so DIRECTION_LEFT (3) goes to the
                // checker.
                float dx = ev.getX() - lastX;
                // A move with no horizontal change, or with no checker set, keeps the previous
                // disallow flag.
                if (dx != 0 && swipeChecker != null) {
                    int direction = dx < 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                    getParent().requestDisallowInterceptTouchEvent(swipeChecker.canSwipe(direction));
                }
                // lastX advances on every move, so the direction reflects the latest step, not the
                // whole gesture.
                lastX = ev.getX();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
