/*
 * Reports a click on GreenCarFragment's tag delete control as an analytics event; no other action
 * is taken here.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.event.EventClick;

final class TagDeleteClickListener implements View.OnClickListener {
    final GreenCarFragment fragment;

    TagDeleteClickListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new EventClick().page_id(fragment.getPageId())
                .sub_tab("nev")
                .obj_id("brand_list_tag_del")
                .demand_id("100405").report();
    }
}
