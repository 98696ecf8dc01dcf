/*
 * Posts the ad dislike report in the background. run builds a JSON body from the owning
 * AdDislikeHandler's log extra, creative id and selected dislike ids, and sends it UTF-8 encoded
 * to SpipeData.AD_DISLIKE_URL.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

final class DislikeReportTask extends ApiRequest {
    final AdDislikeHandler owner;

    DislikeReportTask(AdDislikeHandler handler, String url) {
        super(url);
        this.owner = handler;
    }

    @Override
    public final void run() {
        try {
            JSONObject logJson = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null logExtra or dislikeIds
            // is simply left out of the body.
            logJson.put("log_extra", this.owner.logExtra);
            logJson.put("creative_id", this.owner.creativeId);
            logJson.put("dislike_id", this.owner.dislikeIds);
            byte[] data = logJson.toString().getBytes("UTF-8");
            NetworkUtils2.executePost(-1, SpipeData.AD_DISLIKE_URL, data, NetworkUtils.CompressType.NONE, "application/json; charset=utf-8");
        } catch (JSONException localJSONException) {
            return;
        } catch (Throwable localThrowable) {
        }
    }
}
