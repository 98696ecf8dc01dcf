/*
 * Background thread that fetches the new-series list for one month and hands it to
 * NewCarRecommendListView through SeriesListUpdateRunnable. The response is read as JSON, and on
 * status "0" Gson decodes the data.series_list string into FeedNewCarRecommendSingleBean items.
 */
package com.ss.android.globalcard.ui.view;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

final class NewCarSeriesLoader extends Thread {
    final String month;
    final NewCarRecommendListView view;

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        List list;
        try {
            JSONObject response = new JSONObject(GlobalCardModuleCallbacks.getAppUtilsCallback().convertString("/motor/card/new_series_head_data/v1/?month=" + this.month));
            // Any status other than "0" yields null. A successful response with no data object, or
            // a list Gson reads as null, yields an empty list instead, so the receiver can tell a
            // failure from an empty month.
            if ("0".equals(response.optString("status"))) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    list = (List) new Gson().fromJson(data.optString("series_list"), new SeriesListTypeToken(this).getType());
                } else {
                    list = null;
                }
                if (list == null) {
                    list = Collections.emptyList();
                }
            } else {
                list = null;
            }
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
            list = null;
        }
        // Posting sits outside the try, so the view gets a result, null or a list, on every path.
        this.view.post(new SeriesListUpdateRunnable(this, list));
    }

    NewCarSeriesLoader(NewCarRecommendListView newCarRecommendListView, String month) {
        this.view = newCarRecommendListView;
        this.month = month;
    }
}
