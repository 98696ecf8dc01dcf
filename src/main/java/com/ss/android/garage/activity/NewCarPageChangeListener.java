/*
 * Tells NewCarActivity which series fragment to select whenever a page is selected, using the page
 * position as the index; the scroll callbacks are empty.
 */
package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class NewCarPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewCarActivity activity;

    NewCarPageChangeListener(NewCarActivity newCarActivity) {
        this.activity = newCarActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.selectSeriesFragment(position);
    }
}
