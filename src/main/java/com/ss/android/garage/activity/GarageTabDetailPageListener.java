/*
 * Keeps GarageComponentsTabDetailActivity's pendingPage equal to the last selected ViewPager page;
 * the scroll callbacks do nothing.
 */
package com.ss.android.garage.activity;

import android.support.v4.view.ViewPager;

final class GarageTabDetailPageListener implements ViewPager.OnPageChangeListener {
    final GarageComponentsTabDetailActivity activity;

    GarageTabDetailPageListener(GarageComponentsTabDetailActivity garageComponentsTabDetailActivity) {
        this.activity = garageComponentsTabDetailActivity;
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
