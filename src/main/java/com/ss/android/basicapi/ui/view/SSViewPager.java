/*
 * ViewPager whose swipe handling can be switched off by two flags and whose touch errors are
 * swallowed. When canScroll or touchable is false, both touch methods return false before
 * ViewPager sees the event, so the pager neither intercepts nor consumes it. Exceptions from
 * ViewPager's handling are printed, and the event counts as unhandled.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class SSViewPager extends ViewPager {
    private boolean touchable = true;
    /**
     * Protected so subclasses can test it before adding their own interception.
     */
    protected boolean canScroll = true;

    public SSViewPager(Context context) {
        this(context, null);
    }

    public SSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edge glow is never shown with either constructor, because the one-argument form
        // delegates here.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean getTouchable() {
        return touchable;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        if (!touchable)
            return false;
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        if (!touchable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
