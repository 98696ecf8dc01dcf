/*
 * Page-change listener that rebuilds a page indicator whenever a page is selected. It takes the
 * page count from the pager's adapter at that moment and the index from the callback, and ignores
 * scroll progress and state changes.
 */
package com.ss.android.basicapi.ui.view;

import android.support.v4.view.ViewPager;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final PageIndicatorView indicator;
    final ViewPager pager;

    PageIndicatorListener(PageIndicatorView pageIndicatorView, ViewPager viewPager) {
        this.indicator = pageIndicatorView;
        this.pager = viewPager;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // The count and index are set before buildIndicators runs, so the rebuild sees both new
        // values.
        this.indicator.setPageCount(this.pager.getAdapter().getCount()).setCurrentIndex(i).buildIndicators();
    }
}
