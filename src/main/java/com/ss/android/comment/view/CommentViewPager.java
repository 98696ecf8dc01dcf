/*
 * ViewPager whose swiping can be switched off: while scrollable is false, both touch handlers
 * return false, so the pager neither intercepts nor consumes touches and they go to its children.
 * Programmatic page changes through setCurrentItem are unaffected.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.basicapi.ui.view.SSViewPager;

public class CommentViewPager extends SSViewPager {

    private boolean scrollable = true;

    public CommentViewPager(Context context) {
        super(context);
    }

    public CommentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
