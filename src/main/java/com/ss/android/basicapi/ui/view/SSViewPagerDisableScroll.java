/*
 * ViewPager that can report it cannot scroll horizontally, so views calling canScrollHorizontally
 * see a fixed page.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class SSViewPagerDisableScroll extends SSViewPager {

    private boolean horizontalScrollEnabled = true;

    public SSViewPagerDisableScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScrollHorizontally(boolean enabled) {
        this.horizontalScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The flag can only turn ViewPager's answer to false, for either direction, and never to
        // true.
        return horizontalScrollEnabled && super.canScrollHorizontally(direction);
    }

}
