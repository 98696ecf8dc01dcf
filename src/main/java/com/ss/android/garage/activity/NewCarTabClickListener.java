/*
 * Reports a tab click on NewCarActivity's category strip with the brand name and id, the category
 * name at that position and the position as rank; it does not switch pages itself.
 */
package com.ss.android.garage.activity;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.event.EventClick;

final class NewCarTabClickListener implements PagerSlidingTabStrip.OnTabClickListener {

    final NewCarActivity activity;

    NewCarTabClickListener(NewCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabClick(int position) {
        new EventClick().demand_id("").obj_id("series_list_tab").brand_name(activity.brandName).addSingleParam("brand_id", activity.brandId).addSingleParam("sub_tab", activity.getCategoryName(position)).addSingleParam("rank", String.valueOf(position)).report();
    }
}
