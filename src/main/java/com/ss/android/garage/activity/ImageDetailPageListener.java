package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

/**
 * Tracks the selected page, updates the indicator, and resets the player after each page change.
 */
final class ImageDetailPageListener implements ViewPager.OnPageChangeListener {
    final ImageAndVideoDetailActivity activity;

    ImageDetailPageListener(ImageAndVideoDetailActivity imageAndVideoDetailActivity) {
        this.activity = imageAndVideoDetailActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.selectedIndex = i;
        this.activity.updatePageIndicator(i);
        this.activity.resetVideoPlayer();
    }
}
