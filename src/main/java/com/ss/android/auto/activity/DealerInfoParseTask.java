/*
 * Turns the dealer info response into UI. An empty string, a message other than "success", a
 * missing data object or malformed JSON each hide the loading view and show the empty view. A
 * valid data object becomes the activity's DealerModel, the dealer UI is built, and both the
 * loading and empty views are hidden.
 */
package com.ss.android.auto.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.auto.model.DealerModel;

import org.json.JSONException;
import org.json.JSONObject;

final class DealerInfoParseTask implements Runnable {
    final String json;
    final SpeDealerPriceActivity activity;

    DealerInfoParseTask(SpeDealerPriceActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(this.json)) {
                this.activity.mLoadingView.setVisibility(View.GONE);
                this.activity.mEmptyView.setVisibility(View.VISIBLE);
            } else {
                JSONObject jsonObject = new JSONObject(this.json);
                String message = jsonObject.optString("message");

                if ("success".equals(message)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // optJSONObject returns null instead of throwing when "data" is absent or not
                    // an object, so this check handles that case.
                    if (data != null) {
                        // mDealer is assigned before setupDealerUI runs, and the loading and empty
                        // views are hidden only after the UI is filled.
                        this.activity.mDealer = new DealerModel(data);
                        this.activity.setupDealerUI();
                        this.activity.mLoadingView.setVisibility(View.GONE);
                        this.activity.mEmptyView.setVisibility(View.GONE);
                    } else {
                        this.activity.mLoadingView.setVisibility(View.GONE);
                        this.activity.mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.activity.mLoadingView.setVisibility(View.GONE);
                    this.activity.mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            this.activity.mLoadingView.setVisibility(View.GONE);
            this.activity.mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
