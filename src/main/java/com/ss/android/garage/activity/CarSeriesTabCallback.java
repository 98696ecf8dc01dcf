/*
 * Keeps CarActivity's tab view in step with the series list: when the list fragment reports a
 * selected series tab, that tab is selected in the activity's tab view.
 */
package com.ss.android.garage.activity;

import com.ss.android.garage.bean.CarSeriesTab;
import com.ss.android.garage.fragment.CarSeriesListFragment;

final class CarSeriesTabCallback implements CarSeriesListFragment.OnSeriesTabSelectedListener {
    final CarActivity activity;

    CarSeriesTabCallback(CarActivity carActivity) {
        this.activity = carActivity;
    }

    @Override
    public final void onSeriesTabSelected(CarSeriesTab carSeriesTab) {
        this.activity.binding.tabView.selectTab(carSeriesTab);
    }
}
