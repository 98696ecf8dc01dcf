package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class CarAtlasPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarAtlasActivity activity;

    CarAtlasPageChangeListener(CarAtlasActivity carAtlasActivity) {
        this.activity = carAtlasActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.updateFilterButtonVisibility(i);
        this.activity.clearInvalidColor();
        this.activity.applyFilterToCurrentFragment();
        this.activity.updateTitleBar(false);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
