package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class CarAtlasPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarAtlasActivity activity;

    CarAtlasPageChangeListener(CarAtlasActivity carAtlasActivity) {
        this.activity = carAtlasActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        CarAtlasActivity.access$12600(this.activity, i);
        this.activity.clearInvalidColor();
        CarAtlasActivity.access$12000(this.activity);
        CarAtlasActivity.access$12700(this.activity);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
