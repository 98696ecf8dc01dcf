/*
 * Prepares each request for the car highlight configuration list whenever the refresh state
 * changes. It copies the series id and car id from the activity and adds the cached t_key as an
 * extra. It then sets the highlight-config endpoint with the POST method.
 */
package com.ss.android.garage.activity;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.common.util.UrlUtils;

final class CarFeatureConfigParamsProvider extends RefreshCallback {
    final CarFeatureConfigActivity activity;

    CarFeatureConfigParamsProvider(CarFeatureConfigActivity activity) {
        this.activity = activity;
    }

    public final void onStateChanged(RequestBuilder requestBuilder) {
        requestBuilder.putParam("series_id", this.activity.seriesId);
        requestBuilder.putParam("car_id", this.activity.carId);
        // req_encrypted=1 is added only while Logger.debug() is true, so requests outside debug
        // mode carry no such parameter.
        if (Logger.debug()) {
            requestBuilder.putParam("req_encrypted", "1");
        }

        requestBuilder.putExtra("t_key", LocalDataCache.getInstance().getTKey());
        requestBuilder.setUrl(UrlUtils.buildUrl("/motor/car_page/v4/car_highlight_config/"), "post");
    }
}
