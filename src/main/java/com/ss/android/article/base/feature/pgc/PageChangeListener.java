/*
 * Relays ViewPager page selection to the fragment. For each newly selected page it updates the
 * filter view, then web view tracking, then the page event report, in that order. Scroll callbacks
 * are ignored.
 */
package com.ss.android.article.base.feature.pgc;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final UserProfileFragment mFragment;

    PageChangeListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        mFragment.updateFilterView(position);
        mFragment.trackWebView(position);
        mFragment.reportPageEvent(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
