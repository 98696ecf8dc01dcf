/*
 * Records the selected ViewPager page in CarModelDetailActivity's pendingPage field; the scroll
 * and scroll-state callbacks do nothing.
 */
package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class CarModelDetailPageListener implements ViewPager.OnPageChangeListener {
    final CarModelDetailActivity activity;

    CarModelDetailPageListener(CarModelDetailActivity carModelDetailActivity) {
        this.activity = carModelDetailActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // ViewPager also calls onPageSelected when setCurrentItem changes the page, so
        // programmatic switches update pendingPage too.
        this.activity.pendingPage = position;
    }
}
