/*
 * Enables or disables CarActivity's swipe layout each time a page is selected; the scroll and
 * scroll-state callbacks do nothing.
 */
package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class CarPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarActivity activity;

    CarPageChangeListener(CarActivity carActivity) {
        this.activity = carActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        // swipe-back only on the first page
        if (position == 0) {
            this.activity.binding.swipeLayout.setSwipeEnabled(true);
        } else {
            this.activity.binding.swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
