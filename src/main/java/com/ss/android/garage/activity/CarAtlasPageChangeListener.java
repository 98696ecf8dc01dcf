/*
 * On each page selection CarAtlasActivity updates the filter button for the new position, clears
 * invalid colors, reapplies the filter to the current fragment and updates the title bar, in that
 * order; scroll callbacks are ignored.
 */
package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class CarAtlasPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarAtlasActivity activity;

    CarAtlasPageChangeListener(CarAtlasActivity carAtlasActivity) {
        this.activity = carAtlasActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.updateFilterButtonVisibility(position);
        this.activity.clearInvalidColor();
        this.activity.applyFilterToCurrentFragment();
        this.activity.updateTitleBar(false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
