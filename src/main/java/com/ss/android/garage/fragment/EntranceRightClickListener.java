/*
 * Click handler for the right entrance card. It opens the entrance's URL through the schema router
 * and records a click with the right-side object id.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.item_model.GreenCarEntranceModel;

final class EntranceRightClickListener implements View.OnClickListener {
    final GreenCarFragment greenCarFragment;
    final GreenCarEntranceModel.EntranceInfo entranceInfo;

    EntranceRightClickListener(GreenCarFragment fragment, GreenCarEntranceModel.EntranceInfo info) {
        greenCarFragment = fragment;
        entranceInfo = info;
    }

    @Override
    public final void onClick(View v) {
        // Only navigation needs the activity. The event below is reported even when the fragment
        // is detached, unlike in the left listener.
        if (greenCarFragment.getActivity() != null) {
            SchemaRouter.openUrl(greenCarFragment.getActivity().getApplicationContext(), entranceInfo.mOpenUrl, null, null);
        }
        new EventClick().page_id("page_brand_list").obj_id("brand_list_func_right").sub_tab("nev").demand_id("100405").report();
    }
}
