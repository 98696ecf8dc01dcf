/*
 * Reports a click on GreenCarFragment's sort select control as an analytics event and does nothing
 * else.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.event.EventClick;

final class SortSelectClickListener implements View.OnClickListener {
    final GreenCarFragment fragment;

    SortSelectClickListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new EventClick().page_id(fragment.getPageId())
                .sub_tab("nev")
                .obj_id("brand_list_sort_select")
                .demand_id("100405").report();
    }
}
