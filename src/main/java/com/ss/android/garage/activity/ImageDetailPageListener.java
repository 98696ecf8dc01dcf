/*
 * Reacts to page changes in ImageAndVideoDetailActivity's pager by storing the new index, updating
 * the page indicator and resetting the video player.
 */
package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class ImageDetailPageListener implements ViewPager.OnPageChangeListener {
    final ImageAndVideoDetailActivity activity;

    ImageDetailPageListener(ImageAndVideoDetailActivity imageAndVideoDetailActivity) {
        this.activity = imageAndVideoDetailActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // selectedIndex is stored first, so the indicator update and the player reset both run
        // after the activity already holds the new index.
        this.activity.selectedIndex = position;
        this.activity.updatePageIndicator(position);
        this.activity.resetVideoPlayer();
    }
}
