/*
 * Fetches the brand list for CarFilterActivity and passes the raw response to onGarageListLoaded;
 * any throwable is logged and reported through onGarageListFailed instead. Its three query
 * parameters are read from the activity's currentOffset, selectedPosition and firstPage fields at
 * the moment run() executes.
 */
package com.ss.android.garage.activity;

import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.garage.api.ApiUrls;

final class CarFilterLoadTask extends ApiRequest {
    final CarFilterActivity activity;

    CarFilterLoadTask(CarFilterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.brandV4Path);
            urlBuilder.addParam("hot_brand", activity.currentOffset);
            urlBuilder.addParam("no_sales", activity.selectedPosition);
            urlBuilder.addParam("is_config", activity.firstPage);
            // Connect, write and read timeouts are each set to 8000 on these options, which are
            // passed only to this request.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.connectTimeout = 8000;
            requestOptions.writeTimeout = 8000;
            requestOptions.readTimeout = 8000;
            this.activity.onGarageListLoaded(NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, requestOptions));
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
            this.activity.onGarageListFailed();
        }
    }
}
