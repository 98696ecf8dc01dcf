/*
 * Fetches the car list for the list activity's series as an ApiRequest. It posts the token as the
 * t_key form field to the series car list URL, then hands the response text to the activity's
 * onGetData on the UI thread through GetDataRunnable. Any exception while building or posting
 * instead posts LoadErrorRunnable through the activity's handler.
 */
package com.ss.android.auto.activity;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;

final class CarStyleDataTask extends ApiRequest {
    final CarStyleListActivity activity;
    /**
     * Sent as the only form field, t_key, in the post body.
     */
    final String token;

    CarStyleDataTask(CarStyleListActivity activity, String name, String token) {
        super(name);
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        try {
            String url = UrlConstants.SERIES_CAR_LIST_URL;
            UrlBuilder urlBuilder = new UrlBuilder(url);
            urlBuilder.addParam("series_id", this.activity.mSeriesId);
            // Debug builds also add req_encrypted=1 to the query.
            if (Logger.debug())
                urlBuilder.addParam("req_encrypted", "1");
            ArrayList<NameValuePair> list = new ArrayList<>();
            list.add(new NameValuePair("t_key", this.token));
            String str = NetworkUtils2.executePost(20480, urlBuilder.build(), list);
            this.activity.runOnUiThread(new GetDataRunnable(this, str));
            return;
        } catch (Exception exception) {
            this.activity.mHandler.post(new LoadErrorRunnable(this));
            return;
        }
    }
}
