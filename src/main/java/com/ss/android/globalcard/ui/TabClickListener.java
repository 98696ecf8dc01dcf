/*
 * Click handler attached to each tab view: it first tells an optional tab-down listener which
 * position was pressed, then switches the pager to that page.
 */
package com.ss.android.globalcard.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ss.android.globalcard.ui.view.PagerSlidingTabStripWithSubmenu;

final class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStripWithSubmenu.TabDownListener listener;
    final TabItemFactory tabItem;
    final int position;
    final ViewPager pager;

    TabClickListener(TabItemFactory item, PagerSlidingTabStripWithSubmenu.TabDownListener l, int position, ViewPager viewPager) {
        this.tabItem = item;
        this.listener = l;
        this.position = position;
        pager = viewPager;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTabDown(position);
        }
        // False jumps straight to the page without smooth scrolling; pager must be non-null or
        // this throws.
        pager.setCurrentItem(this.position, false);
    }
}
