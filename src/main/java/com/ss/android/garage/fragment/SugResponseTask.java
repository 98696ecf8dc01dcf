/*
 * Applies one suggestion response to SeriesSearchFragment's suggestion list. The JSON is parsed,
 * and then either the list is hidden or its items are replaced by one SeriesSearchModel per data
 * entry. The task changes views, so it has to run on the main thread.
 */
package com.ss.android.garage.fragment;

import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.item_model.SeriesSearchModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SugResponseTask implements Runnable {
    final SeriesSearchFragment fragment;
    final String response;
    final String keyword;

    SugResponseTask(SeriesSearchFragment fragment, String response, String keyword) {
        this.fragment = fragment;
        this.response = response;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // The fragment's current mSugKeyword is checked, not this task's keyword. A response that
        // arrives after that keyword became empty only hides the list.
        if (TextUtils.isEmpty(fragment.mSugKeyword) || TextUtils.isEmpty(response)) {
            fragment.mSugRecyclerView.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A missing status reads as -1 and is treated like any other non-zero status, hiding
            // the list.
            int status = json.optInt("status", -1);
            if (status != 0) {
                fragment.mSugRecyclerView.setVisibility(View.GONE);
                return;
            }
            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray == null || dataArray.length() == 0) {
                fragment.mSugRecyclerView.setVisibility(View.GONE);
                return;
            }
            fragment.mSugRecyclerView.setVisibility(View.VISIBLE);
            // Old suggestions are cleared only once the response is known to carry data, so a
            // failed response hides the list but leaves the previous items in the builder.
            fragment.mSugSdb.clearItems();
            List<SimpleModel> models = new ArrayList<>();
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                // Every entry is tagged with the searched keyword and type 0. optJSONObject gives
                // null for an entry that is not an object, and that null is passed to the model as
                // is.
                models.add(new SeriesSearchModel(keyword, dataArray.optJSONObject(i)).type(0));
            }
            fragment.mSugSdb.addItems(models);
            fragment.mSugAdapter.updateDataSource(fragment.mSugSdb);
        } catch (JSONException e) {
            // A malformed response only prints the stack trace, and the list keeps the visibility
            // it had before.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
