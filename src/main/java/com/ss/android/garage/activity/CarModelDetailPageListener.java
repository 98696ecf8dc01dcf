package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

/**
 * Records the selected page in pendingPage only.
 */
final class CarModelDetailPageListener implements ViewPager.OnPageChangeListener {
    final CarModelDetailActivity activity;

    CarModelDetailPageListener(CarModelDetailActivity carModelDetailActivity) {
        this.activity = carModelDetailActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.pendingPage = i;
    }
}
