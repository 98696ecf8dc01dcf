/*
 * Opens the car photo atlas for the car shown by the dealer car model activity and then reports a
 * click event about it.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.constants.ParamKeys;
import com.ss.android.event.EventClick;

final class CarAtlasClickListener implements View.OnClickListener {
    final DealerCarModelActivity activity;

    CarAtlasClickListener(DealerCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Series id, series name and car id are joined straight into the route query, and
        // tab_id=wg picks the atlas tab; for example, series 99 and car 5 give
        // series_id=99…&car_id=5.
        UrlBuilder urlBuilder = new UrlBuilder("sslocal://car_atlas?series_id=" + this.activity.mSeriesId + "&series_name=" + this.activity.mSeriesName + "&tab_id=wg&car_id=" + this.activity.mCarId);
        urlBuilder.addParam(ParamKeys.SOURCE, "concern_car_banner");
        // The click event is reported after routing and carries the page id, the series and the
        // car style id and name taken from the activity.
        SchemaRouter.open(this.activity, urlBuilder.build(), null, null);
        (new EventClick()).obj_id("car_style_photo_clk").page_id(this.activity.getPageId()).demand_id("101285")
            .car_series_id(this.activity.mSeriesId).car_series_name(this.activity.mSeriesName).addExtraParamsMap("car_style_id", this.activity.mCarId)
            .addExtraParamsMap("car_style_name", this.activity.mCarName).report();
    }
}
