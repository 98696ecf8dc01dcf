/*
 * Wraps ViewPager so that paging gestures can be switched off at runtime. While touchable is
 * false, both the intercept and the touch handlers return false without calling the superclass, so
 * the pager never claims or scrolls on a gesture. Exceptions thrown by the superclass handlers are
 * printed and reported as "not handled" rather than propagated.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SSViewPager extends ViewPager
{
    /**
     * Starts as true, so a newly built pager behaves like a plain ViewPager until
     * setTouchable(false) is called.
     */
    private boolean touchable = true;

    public SSViewPager(final Context context) {
        super(context);
    }

    public SSViewPager(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public void setTouchable(final boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        boolean onInterceptTouchEvent = false;
        try {
            if (this.touchable) {
                onInterceptTouchEvent = super.onInterceptTouchEvent(motionEvent);
            }
            return onInterceptTouchEvent;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return onInterceptTouchEvent;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean onTouchEvent = false;
        try {
            if (this.touchable) {
                onTouchEvent = super.onTouchEvent(motionEvent);
            }
            return onTouchEvent;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return onTouchEvent;
        }
    }
}
