package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

/**
 * Records the selected page in pendingPage only.
 */
final class GarageTabDetailPageListener implements ViewPager.OnPageChangeListener {
    final GarageComponentsTabDetailActivity activity;

    GarageTabDetailPageListener(GarageComponentsTabDetailActivity garageComponentsTabDetailActivity) {
        this.activity = garageComponentsTabDetailActivity;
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
