/*
 * Background request that fetches all style data for the fragment's series in the current city and
 * reports back by posting a runnable to the fragment's mHandler. On success
 * CarStyleDataReadyRunnable receives the raw response string, and on any exception
 * CarStyleEmptyViewRunnable is posted instead.
 */
package com.ss.android.auto.fragment;

import com.bytedance.ttnet.http.RequestOptions;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.topic.network.UrlConstants;

final class CarStyleDataLoadTask extends ApiRequest {
    final CarStyleListContainerFragment fragment;

    CarStyleDataLoadTask(CarStyleListContainerFragment carStyleListContainerFragment, String name) {
        super(name);
        this.fragment = carStyleListContainerFragment;
    }

    @Override
    public final void run() {
        try {
            String url = UrlConstants.SERIES_ALL_JSON_URL;
            UrlBuilder urlBuilder = new UrlBuilder(url);
            // req_type is fixed to "all", and city_name is read from CityManager on each run, so a
            // city change only takes effect on the next run.
            urlBuilder.addParam("series_id", this.fragment.mSeriesId);
            urlBuilder.addParam("city_name", CityManager.getInstance(MainProcessApp.getAppContext()).getCity());
            urlBuilder.addParam("req_type", "all");
            RequestOptions requestOptions = new RequestOptions();
            String response = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, requestOptions);
            this.fragment.mHandler.post(new CarStyleDataReadyRunnable(this, response));
        } catch (Exception e) {
            this.fragment.mHandler.post(new CarStyleEmptyViewRunnable(this));
        }
    }
}
