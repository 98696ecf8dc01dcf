/*
 * Swipe-to-load layout that, when its target view is a HeaderViewPager, decides whether the child
 * can still scroll up from that pager's top state instead of the default check.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public class SuperSwipeToLoadLayout extends SwipeToLoadLayout {

    public SuperSwipeToLoadLayout(Context context) {
        super(context);
    }

    public SuperSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperSwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final boolean canChildScrollUp() {
        // Not being at the top means content remains above, so the child can still scroll up.
        if (mTargetView instanceof HeaderViewPager) {
            return !((HeaderViewPager) mTargetView).isScrolledToTop();
        } else {
            return super.canChildScrollUp();
        }

    }


}
