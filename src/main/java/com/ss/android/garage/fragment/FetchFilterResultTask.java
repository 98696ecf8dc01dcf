/*
 * Background request that posts the fragment's current filter selections to the new-energy series
 * endpoint. It passes the raw response to onGetFilterResultData. Exceptions are only logged, so on
 * a failure the fragment gets no callback.
 */
package com.ss.android.garage.fragment;

import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.garage.api.ApiUrls;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FetchFilterResultTask extends ApiRequest {
    final GreenCarFragment greenCarFragment;

    FetchFilterResultTask(GreenCarFragment fragment) {
        super();
        greenCarFragment = fragment;
    }

    @Override
    public final void run() {
        try {
            String url = ApiUrls.selectNewEnergySeriesPath;
            List<NameValuePair> params = new ArrayList<>();
            // Every entry of mParaMap becomes a form parameter as is, empty values included.
            // FetchSeriesCountTask, by contrast, drops empty values and trims trailing commas.
            for (Map.Entry entry : greenCarFragment.mParaMap.entrySet()) {
                params.add(new NameValuePair((String) entry.getKey(), (String) entry.getValue()));
            }
            // The timeout options are built but not passed to the request below.
            RequestOptions options = new RequestOptions();
            options.connectTimeout = 8000L;
            options.writeTimeout = 8000L;
            options.readTimeout = 8000L;
            String response = NetworkUtils2.executePost(-1, url, params);
            // This is called on the worker thread, so the fragment method has to move to the UI
            // thread itself before touching views.
            greenCarFragment.onGetFilterResultData(response);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
