/*
 * Flags a tab-strip click on the fragment so the next page selection is labeled as a click.
 * PageChangeListener clears the flag afterwards.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

final class TabSelectedListener implements PagerSlidingTabStrip.OnTabClickListener {

    final NewVideoDetailFragment fragment;

    TabSelectedListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(int tabPos) {
        fragment.mTabClick = true;
    }
}
