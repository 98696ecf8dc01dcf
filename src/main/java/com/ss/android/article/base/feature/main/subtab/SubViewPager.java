/*
 * A ViewPager whose canScrollHorizontally reports false unless scrolling has been enabled. The
 * flag starts false; SubCategoryFragment sets it to the inverse of its offset mode.
 */
package com.ss.android.article.base.feature.main.subtab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SubViewPager extends ViewPager {
    private boolean scrollEnabled;

    public SubViewPager(Context context) {
        super(context);
    }

    public SubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // When enabled, the pager's own answer for that direction is still required.
        return scrollEnabled && super.canScrollHorizontally(direction);
    }

    public void setCanScrollHorizontally(boolean canScroll) {
        scrollEnabled = canScroll;
    }
}
