/*
 * Stores the selected pager page in the activity's current index and then refreshes the counter.
 * The index has to be written first, because updateCounter ignores any position other than the
 * current one.
 */
package com.ss.android.article.common;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ThumbPreviewActivity activity;

    PageChangeListener(ThumbPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.updateCounter(position);
    }
}
