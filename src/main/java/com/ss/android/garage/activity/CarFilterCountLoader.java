/*
 * An ApiRequest that asks the server how many series match the given filter parameters. It posts
 * the count back through the activity's handler to CarFilterSeriesCountRunnable.
 */
package com.ss.android.garage.activity;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.garage.api.ApiUrls;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class CarFilterCountLoader extends ApiRequest {

    final CarFilterActivity activity;
    final HashMap params;

    CarFilterCountLoader(CarFilterActivity activity, String name, HashMap params) {
        super(name);
        this.activity = activity;
        this.params = params;
    }

    public final void run() {
        try {
            String url = ApiUrls.selectCountV2Path;
            List<NameValuePair> paramList = new ArrayList<>();
            // Builds the query from the map. Null or empty values are dropped, so they never reach
            // the server.
            for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    // Multi-select values may end in a separator. Exactly one trailing comma is
                    // removed, so "1,2," becomes "1,2".
                    if (value.endsWith(",")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    paramList.add(new NameValuePair((String) entry.getKey(), value));
                }
            }

            String response = NetworkUtils2.executeRequest(-1, url, paramList);
            if (!TextUtils.isEmpty(response)) {
                LogHelper.logDebug("alog_car_filter", "params:" + this.params + " , response:" + response);
                JSONObject object = new JSONObject(response);
                // Any status other than "success" posts nothing, so the filter panel keeps its
                // previous counts.
                if ("success".equals(object.optString("status"))) {
                    // If "data" is absent, optJSONObject returns null and this line throws. The
                    // catch below absorbs it.
                    int count = object.optJSONObject("data").optInt("count");
                    // Posting to the activity's handler moves the count update off this request's
                    // thread.
                    this.activity.handler.post(new CarFilterSeriesCountRunnable(this, count));
                }
            }
        } catch (Throwable e) {
            // Any failure, network or JSON, is only printed, and no count is posted.
            ThrowableExtension.printStackTrace(e);
        }

    }
}
