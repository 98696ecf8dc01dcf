/*
 * The reverse of CarSeriesTabCallback: a tab clicked in the tab view scrolls the bound series list
 * fragment to that tab, then reports a click event with the tab text and the activity's brand name
 * and id.
 */
package com.ss.android.garage.activity;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.bean.CarSeriesTab;
import com.ss.android.garage.fragment.CarSeriesListFragment;
import com.ss.android.garage.view.SimpleTabView;

final class CarSeriesTabClickListener implements SimpleTabView.OnTabClickListener {
    final CarActivity activity;
    final CarSeriesListFragment fragment;

    CarSeriesTabClickListener(CarActivity carActivity, CarSeriesListFragment carSeriesListFragment) {
        this.activity = carActivity;
        this.fragment = carSeriesListFragment;
    }

    @Override
    public final void onTabClick(CarSeriesTab carSeriesTab) {
        // Null tabs are ignored, so neither scrolling nor reporting happens.
        if (carSeriesTab == null) {
            return;
        }
        this.fragment.scrollToTab(carSeriesTab);
        new EventClick().obj_id("click_series_list_tab").page_id(GlobalStatManager.getCurPageId()).obj_text(carSeriesTab.text).brand_name(this.activity.brandName).addSingleParam("brand_id", this.activity.brandId).demand_id("").report();
    }
}
