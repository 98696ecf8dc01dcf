/*
 * ViewPager whose swiping can be switched off at runtime through setScrollable.
 */
package com.ss.android.common.view.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;
    // 是否可以滚动。

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 默认是可以滚动的，但是当scrollable==false的时候，就不能滚动。
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager neither intercepts nor handles touches, so child views still
        // get the events instead of the pager taking them for a swipe.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置是否可以滚动。
     */
    public void setScrollable(boolean scrollable) {
        // Both touch methods read this flag on every event, so a change applies from the next
        // event.
        this.scrollable = scrollable;
    }
}
