/*
 * Background request for the new-energy brand list, sent with hot_brand and no_sales parameters.
 * It falls back to cached data when the reply fails the success check or the call throws. On a
 * successful parse it restyles the series cards, rewrites the cache and posts
 * HotBrandLoadedRunnable to the handler.
 */
package com.ss.android.garage.fragment;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.garage.api.ApiUrls;
import com.bytedance.ttnet.config.RequestOptions;

final class FetchHotBrandTask extends ApiRequest {
    final GreenCarFragment greenCarFragment;

    FetchHotBrandTask(GreenCarFragment fragment, String name) {
        super(name);
        greenCarFragment = fragment;
    }

    @Override
    public final void run() {
        String response;
        try {
            UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.newEnergyBrandPath);
            urlBuilder.addParam("hot_brand", greenCarFragment.mHotBrand);
            urlBuilder.addParam("no_sales", greenCarFragment.mNoSales);
            RequestOptions options = new RequestOptions();
            options.connectTimeout = 8000L;
            options.writeTimeout = 8000L;
            options.readTimeout = 8000L;
            response = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, options);
            // A reply that fails the fragment's success check is replaced by the cached copy, so
            // the list can still be shown.
            if (!greenCarFragment.isResponseSuccess(response)) {
                response = greenCarFragment.getCacheData();
            }
        } catch (Throwable e) {
            response = greenCarFragment.getCacheData();
        }
        // The cache is rewritten only after parsing succeeds, so an unparsable reply never
        // replaces it. When the cached copy itself was parsed, it is written back unchanged.
        if (greenCarFragment.parseResponse(response)) {
            greenCarFragment.modifySeriesCardStyle();
            greenCarFragment.updateCacheData(response);
            greenCarFragment.mHandler.post(new HotBrandLoadedRunnable(this));
        }
    }
}
