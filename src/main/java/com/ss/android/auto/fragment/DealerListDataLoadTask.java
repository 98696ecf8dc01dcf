/*
 * Background request for the dealers of the fragment's series and car. It posts series_id, car_id,
 * the city, the dealer sort type and the device coordinates to CAR_DEALER_LIST_URL. The response
 * goes straight to the fragment's onGetData from within run, while a failure is posted to mHandler
 * as DealerListEmptyViewRunnable.
 */
package com.ss.android.auto.fragment;

import android.text.TextUtils;

import com.ss.android.article.base.helper.CityManager;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.topic.network.UrlConstants;

import java.util.ArrayList;
import java.util.List;

final class DealerListDataLoadTask extends ApiRequest {
    final DealerListFragment fragment;

    DealerListDataLoadTask(DealerListFragment dealerListFragment) {
        super();
        this.fragment = dealerListFragment;
    }

    @Override
    public final void run() {
        try {
            // The fragment's city wins over the located one
            String city = CityManager.getInstance(this.fragment.getActivity().getApplicationContext()).getCity();
            if (!TextUtils.isEmpty(this.fragment.mCityName)) {
                city = this.fragment.mCityName;
            }
            List arrayList = new ArrayList();
            arrayList.add(new NameValuePair("series_id", this.fragment.mSeriesId));
            arrayList.add(new NameValuePair("car_id", this.fragment.mCarId));
            arrayList.add(new NameValuePair("city_name", city));
            // mDealerType is turned into text by string concatenation, for example 2 becomes "2".
            arrayList.add(new NameValuePair("sort_type", "" + this.fragment.mDealerType));
            arrayList.add(new NameValuePair("longi", String.valueOf(CityManager.getInstance(this.fragment.getActivity().getApplicationContext()).getLongitudeOrDefault())));
            arrayList.add(new NameValuePair("lati", String.valueOf(CityManager.getInstance(this.fragment.getActivity().getApplicationContext()).getLatitudeOrDefault())));
            String response = NetworkUtils2.executePost(-1, UrlConstants.CAR_DEALER_LIST_URL, arrayList);
            this.fragment.onGetData(response);
        } catch (Exception e) {
            this.fragment.mHandler.post(new DealerListEmptyViewRunnable(this));
        }
    }
}
