/*
 * Fetches the simple entity data for the activity's car and hands the raw response to
 * activity.onGetData. If the request throws, it instead posts an ErrorViewRunnable to the activity
 * handler, which shows the error view.
 */
package com.ss.android.auto.activity;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.topic.network.UrlConstants;

import java.util.Arrays;
import java.util.LinkedList;

final class CarModelDataTask extends ApiRequest {
    final DealerCarModelActivity activity;

    CarModelDataTask(DealerCarModelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The parameters are car_id and t_key from the activity, plus with_test_drive fixed at
            // 1.
            String response = NetworkUtils2.executeRequest(-1, new UrlBuilder(UrlConstants.CAR_SIMPLE_ENTITY_URL).toString(), new LinkedList<>(Arrays.asList(new NameValuePair("car_id", activity.mCarId), new NameValuePair("t_key", activity.mTKey), new NameValuePair("with_test_drive", "1"))));
            activity.onGetData(response);
        } catch (Exception e) {
            activity.mHandler.post(new ErrorViewRunnable(this));
        }
    }
}
