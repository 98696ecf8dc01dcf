/*
 * Moves the subscription pager to the page of the clicked tab by looking up the tab's index in the
 * activity's tabs list on each click; since tabs and fragments are filled in step, that index is
 * the matching page.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.ss.android.basicapi.ui.view.ViewPagerIndicator;

final class TabClickListener implements View.OnClickListener {
    final SubscriptionActivity activity;
    final ViewPagerIndicator.TabItem tab;

    TabClickListener(SubscriptionActivity activity, ViewPagerIndicator.TabItem tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        this.activity.viewPager.setCurrentItem(this.activity.tabs.indexOf(this.tab));
    }
}
