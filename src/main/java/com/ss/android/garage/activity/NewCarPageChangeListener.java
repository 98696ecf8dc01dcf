package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class NewCarPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewCarActivity activity;

    NewCarPageChangeListener(NewCarActivity newCarActivity) {
        this.activity = newCarActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.selectSeriesFragment(i);
    }
}
