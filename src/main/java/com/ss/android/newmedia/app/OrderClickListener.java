/*
 * Handles clicks on the view with id iz. If mJsObject has series info, it reports a click event
 * with the series name and id, then opens the URL held in the view's tag through SchemaRouter.
 * Clicks on other views do nothing.
 */
package com.ss.android.newmedia.app;

import android.view.View;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.autoprice.R;
import com.ss.android.auto.router.SchemaRouter;

final class OrderClickListener implements View.OnClickListener {
    final BrowserFragment browserFragment;

    OrderClickListener(BrowserFragment fragment) {
        browserFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.iz) {
            if (browserFragment.mJsObject != null && browserFragment.mJsObject.getSeriesInfo() != null) {
                new ClickEvent()
                        .car_series_name(browserFragment.mJsObject.getSeriesInfo().optString("car_series_name")).car_series_id(browserFragment.mJsObject.getSeriesInfo().optString("car_series_id")).page_id("page_series_pic_detail").obj_id("place_order").demand_id("100552").report();
            }
            // The tag must hold a String; any other type throws ClassCastException here.
            String openUrl = (String) view.getTag();
            SchemaRouter.open(view.getContext(), openUrl, null, null);
        }
    }
}
