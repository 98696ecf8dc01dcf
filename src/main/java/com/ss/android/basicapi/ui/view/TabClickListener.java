/*
 * Click handler bound to one tab position. It first notifies the strip's optional tab-click
 * listener with that position, then switches the pager to the same page, smoothly or not as chosen
 * at construction.
 */
package com.ss.android.basicapi.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final boolean smoothScroll;
    final int position;
    final ViewPager pager;
    final PagerSlidingTabStrip tab;

    TabClickListener(PagerSlidingTabStrip tab, int position, ViewPager pager, boolean smoothScroll) {
        this.tab = tab;
        this.position = position;
        this.pager = pager;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public final void onClick(View view) {
        if (this.tab.onTabClickListener != null) {
            this.tab.onTabClickListener.onTabClick(this.position);
        }
        this.pager.setCurrentItem(this.position, this.smoothScroll);
    }
}
