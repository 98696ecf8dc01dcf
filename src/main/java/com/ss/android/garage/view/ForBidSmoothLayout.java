package com.ss.android.garage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * Keeps touches inside this layout from being taken by the nearest ViewPager above it while a
 * finger is down.
 */
public class ForBidSmoothLayout extends LinearLayout {
    public ForBidSmoothLayout(Context context) {
        this(context, null);
    }

    public ForBidSmoothLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForBidSmoothLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentDisallowIntercept(true);
                break;
            case MotionEvent.ACTION_UP:
                setParentDisallowIntercept(false);
                break;
        }
        // Always consumes the event, so this layout receives the whole gesture, including the up
        // that lifts the block.
        return true;
    }

    /**
     * Walks up the parents and stops at the first ViewPager; without one, nothing changes.
     */
    private void setParentDisallowIntercept(boolean isIntercept) {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(isIntercept);
                break;
            }
            parent = parent.getParent();
        }
    }
}
