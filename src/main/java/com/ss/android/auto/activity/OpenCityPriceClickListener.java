/*
 * Opens the other-city dealer price page from the dealer car model activity and then reports a
 * click event with the series and car style.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;

final class OpenCityPriceClickListener implements View.OnClickListener {
    final DealerCarModelActivity activity;

    OpenCityPriceClickListener(DealerCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty URL stops here, so neither the routing nor the event happens.
        if (TextUtils.isEmpty(this.activity.mOpenOtherCityPriceUrl))
            return;
        // The event below is reported right after this call; open's result is not checked.
        SchemaRouter.open(this.activity, this.activity.mOpenOtherCityPriceUrl, null, null);
        (new EventClick()).demand_id("103926").obj_id("citys_dealer_price_entrance").car_series_id(this.activity.mSeriesId)
            .car_series_name(this.activity.mSeriesName).addSingleParam("car_style_id", this.activity.mCarId)
            .addSingleParam("car_style_name", this.activity.mCarName).report();
    }
}
