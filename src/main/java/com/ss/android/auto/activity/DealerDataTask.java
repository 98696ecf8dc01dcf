/*
 * Fetches dealer information: posts the car and dealer ids to the dealer info endpoint and hands
 * the raw response string to the activity's onGetData.
 */
package com.ss.android.auto.activity;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;
import java.util.List;

final class DealerDataTask extends ApiRequest {
    final SpeDealerPriceActivity activity;

    DealerDataTask(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List<NameValuePair> params = new ArrayList();
            params.add(new NameValuePair("", this.activity.mCarId));
            params.add(new NameValuePair("dealer_id", this.activity.mDealerId));
            String result = NetworkUtils2.executePost(-1, UrlConstants.DEALER_INFO_URL, params);
            this.activity.onGetData(result);
        } catch (Exception e) {
            // Any exception, from the network or from onGetData, switches the screen to its empty
            // state; the view change goes through mHandler rather than being made here.
            this.activity.mHandler.post(new DealerDataFailureRunnable(this));
        }
    }
}
