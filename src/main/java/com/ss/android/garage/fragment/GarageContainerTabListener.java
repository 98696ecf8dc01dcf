package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

final class GarageContainerTabListener implements PagerSlidingTabStrip.c {
    final GarageContainerFragment fragment;

    GarageContainerTabListener(GarageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(int position) {
    }
}
