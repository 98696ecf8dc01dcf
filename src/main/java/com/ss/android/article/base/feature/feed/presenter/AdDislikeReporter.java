/*
 * Sends one ad action as a small JSON POST when the request runs on its background thread. The
 * constructor keeps only the application context. run does nothing when there is no context, when
 * the ad id is not positive or when the network is down.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * Tells the server, in the background, that the user acted on an ad cell of a feed list (for
 * example disliked it), like DislikeReportTask does for the feed ads of the card list.
 */
public final class AdDislikeReporter extends ApiRequest {
    private final Context context;
    private final long adId;
    private final String action;

    public AdDislikeReporter(Context context, long adId, String action) {
        super("AdDislikeReporter");
        // The application context is kept rather than the caller's, so a queued request does not
        // hold on to an activity.
        this.context = context != null ? context.getApplicationContext() : null;
        this.adId = adId;
        this.action = action;
    }

    @Override
    public final void run() {
        if (context == null || adId <= 0 || !NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }
        // Any exception, from building the JSON to the post itself, is swallowed, so a failed
        // report is never seen by the caller.
        try {
            JSONObject body = new JSONObject();
            body.put("creative_id", adId);
            body.put("action", action);
            // With ad id 123 and the action "dislike", for example, the body is
            // {"creative_id":123,"action":"dislike"}, sent as uncompressed UTF-8 JSON.
            byte[] data = body.toString().getBytes("UTF-8");
            NetworkUtils2.executePost(-1, SpipeData.AD_DISLIKE_URL, data, NetworkUtils.CompressType.NONE, "application/json; charset=utf-8");
        } catch (Throwable ignored) {
        }
    }
}
