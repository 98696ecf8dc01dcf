package com.ss.android.article.common;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ThumbPreviewActivity activity;

    PageChangeListener(ThumbPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg1) {
    }

    @Override
    public void onPageScrolled(int arg1, float arg2, int arg3) {
    }

    @Override
    public void onPageSelected(int arg1) {
        // currentIndex is updated first so that the guard in updateCounter accepts this position.
        activity.currentIndex = arg1;
        activity.updateCounter(arg1);
    }
}
