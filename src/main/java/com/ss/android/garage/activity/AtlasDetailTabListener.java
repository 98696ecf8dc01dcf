/*
 * Handles clicks on the atlas detail tab strip: a valid tab index resets the ad manager's picture
 * index and reports a click event with the new and previous sub tab.
 */
package com.ss.android.garage.activity;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class AtlasDetailTabListener implements PagerSlidingTabStrip.OnTabClickListener {
    final AtlasDetailActivity activity;

    AtlasDetailTabListener(AtlasDetailActivity atlasDetailActivity) {
        this.activity = atlasDetailActivity;
    }

    @Override
    public final void onTabClick(int i) {
        // Out-of-range indexes, negatives included, are ignored so tabBeans.get cannot throw.
        if (i < 0 || i >= this.activity.tabBeans.size()) {
            return;
        }
        String subTab = this.activity.tabBeans.get(i).sub_tab;
        this.activity.adManager.resetPicIndex();
        new EventClick().obj_id("click_series_atlas_tab").sub_tab(subTab).pre_sub_tab(GlobalStatManager.getCurSubTab()).report();
    }
}
