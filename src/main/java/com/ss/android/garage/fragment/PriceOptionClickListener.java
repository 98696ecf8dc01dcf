/*
 * Reports a click on one of GreenCarFragment's price options, sending the option text stored in
 * the clicked view's tag with the event.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.event.EventClick;

final class PriceOptionClickListener implements View.OnClickListener {
    final GreenCarFragment fragment;

    PriceOptionClickListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a String or be null, otherwise the cast throws ClassCastException.
        String obj_text = (String) v.getTag();
        new EventClick().page_id(fragment.getPageId())
                .sub_tab("nev")
                .obj_id("brand_list_price_option")
                .obj_text(obj_text)
                .demand_id("100407").report();
    }
}
