/*
 * Handles a tap on GreenCarFragment's category photo button. It opens the link from
 * CarsClassifyConfig through SchemaRouter when that link is non-empty, then reports a click event.
 */
package com.ss.android.garage.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.newmedia.helper.CarsClassifyConfig;

final class CategoryPhotoClickListener implements View.OnClickListener {
    final GreenCarFragment fragment;
    final CarsClassifyConfig linkHelper;

    CategoryPhotoClickListener(GreenCarFragment fragment, CarsClassifyConfig linkHelper) {
        this.fragment = fragment;
        this.linkHelper = linkHelper;
    }

    @Override
    public void onClick(View v) {
        String url = linkHelper.getOpenUrl();
        if (!TextUtils.isEmpty(url)) {
            SchemaRouter.open(fragment.getActivity(), url, null, null);
        }
        // The click is reported even when no URL was available and nothing was opened.
        new EventClick().page_id(fragment.getPageId()).sub_tab("nev").obj_id("category_photo_btn").demand_id("100501").report();
    }
}
