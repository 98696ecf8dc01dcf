/*
 * Page-change listener for the container fragment's pager whose three callbacks take no action, so
 * swiping pages triggers no work here; it only holds the fragment reference.
 */
package com.ss.android.garage.fragment;

import android.support.v4.view.ViewPager;

final class GarageContainerPageListener implements ViewPager.OnPageChangeListener {
    final GarageContainerFragment fragment;

    GarageContainerPageListener(GarageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
