/*
 * An ApiRequest that fetches one page of filtered series. It sends the refresh flag, pageIndex,
 * pageSize and every selected filter parameter, then passes the raw response to onSeriesLoaded on
 * this same thread.
 */
package com.ss.android.garage.activity;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.garage.api.ApiUrls;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CarFilterListLoader extends ApiRequest {

    final CarFilterActivity activity;

    CarFilterListLoader(CarFilterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    public final void run() {
        try {
            String url = ApiUrls.selectSeriesV2Path;
            List<NameValuePair> params = new ArrayList<>();
            // is_refresh is "1" only while the activity's loadingEnabled flag is set.
            params.add(new NameValuePair("is_refresh", this.activity.loadingEnabled ? "1" : "0"));
            // offset carries pageIndex unchanged, not multiplied by pageSize. For example, the
            // second page sends offset 1 with limit pageSize.
            params.add(new NameValuePair("offset", String.valueOf(this.activity.pageIndex)));
            params.add(new NameValuePair("limit", String.valueOf(this.activity.pageSize)));
            // Unlike CarFilterCountLoader, selected values are sent as they are, including empty
            // ones.
            for (Map.Entry entry : this.activity.selectedParams.entrySet()) {
                params.add(new NameValuePair((String) entry.getKey(), (String) entry.getValue()));
            }

            String response = NetworkUtils2.executeRequest(-1, url, params);
            this.activity.onSeriesLoaded(response);
        } catch (Throwable e) {
            // Clears the loading flag on any failure, including one thrown inside onSeriesLoaded.
            this.activity.isLoading = false;
            // An automatic retry is posted only for the first page. A failed later page just stops
            // loading.
            if (this.activity.pageIndex == 0) {
                this.activity.handler.post(new CarFilterRetryRunnable(this));
            }
        }

    }
}
