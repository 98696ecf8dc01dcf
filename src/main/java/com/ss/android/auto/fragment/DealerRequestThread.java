/*
 * Runs off the main thread as an ApiRequest. It posts the car, the sort type and the located city
 * and coordinates to the dealer list URL, then hands the raw response to the fragment's onGetData.
 * Any exception is turned into the error view, posted to the main thread through mHandler.
 */
package com.ss.android.auto.fragment;

import android.view.View;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the dealers of the car in the located city for the dealer selection list; the response
 * goes to onGetData, a failure shows the error view.
 */
final class DealerRequestThread extends ApiRequest {
    final DealerSelectFragment fragment;

    DealerRequestThread(DealerSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            // getActivity() returning null makes this line throw, and the catch then shows the
            // error view.
            CityManager location = CityManager.getInstance(this.fragment.getActivity().getApplicationContext());
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("series_id", this.fragment.mSeriesId));
            params.add(new NameValuePair("car_id", this.fragment.mCarId));
            params.add(new NameValuePair("city_name", location.getCity()));
            // The concatenation turns the int dealer type into its decimal text.
            params.add(new NameValuePair("sort_type", "" + this.fragment.mDealerType));
            params.add(new NameValuePair("longi", String.valueOf(location.getLongitudeOrDefault())));
            params.add(new NameValuePair("lati", String.valueOf(location.getLatitudeOrDefault())));
            // The response is returned directly from this call, which is why the request runs on
            // its own thread.
            String response = NetworkUtils2.executePost(-1, UrlConstants.CAR_DEALER_LIST_URL, params);
            this.fragment.onGetData(response);
        } catch (Exception e) {
            // Posted because views may only be changed on the main thread.
            this.fragment.mHandler.post(() -> {
                this.fragment.mLoadingView.setVisibility(View.GONE);
                this.fragment.updateEmptyView(1);
            });
        }
    }
}
