/*
 * Tab-click listener for the container fragment's tab strip; onTabClick takes no action, so
 * selecting a tab has no side effect here.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

final class GarageContainerTabListener implements PagerSlidingTabStrip.OnTabClickListener {
    final GarageContainerFragment fragment;

    GarageContainerTabListener(GarageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabClick(int position) {
    }
}
