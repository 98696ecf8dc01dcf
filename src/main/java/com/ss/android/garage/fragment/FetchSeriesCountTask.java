/*
 * Background request that posts the given filter parameters to the count endpoint. On a success
 * status it hands the returned count to ApplySeriesCountRunnable through the fragment's handler.
 * Any other reply, or an exception, leaves the filters untouched.
 */
package com.ss.android.garage.fragment;

import android.text.TextUtils;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.garage.api.ApiUrls;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class FetchSeriesCountTask extends ApiRequest {
    final GreenCarFragment greenCarFragment;
    final HashMap paramMap;

    FetchSeriesCountTask(GreenCarFragment fragment, String name, HashMap map) {
        super(name);
        greenCarFragment = fragment;
        paramMap = map;
    }

    @Override
    public final void run() {
        try {
            String url = ApiUrls.selectNewEnergyCountPath;
            List<NameValuePair> params = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) paramMap.entrySet()) {
                String v = (String) entry.getValue();
                // Null or empty values are skipped, so unset filters send no parameter at all.
                if (!TextUtils.isEmpty(v)) {
                    // drop a trailing separator from multi-value parameters
                    if (v.endsWith(",")) {
                        // For example, "a,b," becomes "a,b"; only one trailing comma is removed.
                        v = v.substring(0, v.length() - 1);
                    }
                    params.add(new NameValuePair((String) entry.getKey(), v));
                }
            }
            String response = NetworkUtils2.executePost(-1, url, params);
            if (!TextUtils.isEmpty(response)) {
                JSONObject obj = new JSONObject(response);
                if ("success".equals(obj.optString("status"))) {
                    // If the data object is absent, optJSONObject returns null and this line
                    // throws; the catch below then logs the exception.
                    int count = obj.optJSONObject("data").optInt("count");
                    // The count is applied on the handler's thread, not on this worker thread.
                    greenCarFragment.mHandler.post(new ApplySeriesCountRunnable(this, count));
                   return;
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
