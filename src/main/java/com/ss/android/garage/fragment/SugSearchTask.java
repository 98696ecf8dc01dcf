/*
 * Fetches car series suggestions for one keyword with an HTTP GET and a timeout of 8000, then
 * hands the raw response to SeriesSearchFragment.handleSugResponse. Any exception, whether from
 * building the URL, the request or the handler itself, clears the suggestion builder and hides the
 * list on the main thread.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.bytedance.ttnet.config.RequestOptions;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.garage.api.ApiUrls;

final class SugSearchTask extends ApiRequest {
    final SeriesSearchFragment fragment;
    final String keyword;

    SugSearchTask(SeriesSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            String mUrl = ApiUrls.seriesSearchSugPath;
            UrlBuilder urlBuilder = new UrlBuilder(mUrl);
            urlBuilder.addParam("keyword", keyword);
            urlBuilder.addParam("from", "search_sug_car_series");

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.timeout = 8000L;
            // The response is returned directly, so this call waits for the network and run() must
            // execute off the main thread.
            String response = NetworkUtils2.executeGet(-1,
                    urlBuilder.build(), true, null, null, requestOptions);

            // handleSugResponse is called on this same worker thread, so any view changes it makes
            // must be moved to the main thread.
            fragment.handleSugResponse(keyword, response);
        } catch (Exception e) {
            // Posted to the main thread, as run() is on a worker thread and views may change only there.
            fragment.mHandler.post(() -> {
                fragment.mSugSdb.clearItems();
                fragment.mSugRecyclerView.setVisibility(View.GONE);
            });
        }
    }
}
