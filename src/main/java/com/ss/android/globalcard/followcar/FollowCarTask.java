/*
 * Sends one follow request for a car and reports the outcome in two ways: a toast posted to the
 * main-thread handler in FollowCarHelper, and a StateFlags event on EventBus. run builds the GET
 * URL and parses the JSON reply for a status message and prompt text. It then hands the prompt to
 * FollowSuccessToast or FollowFailureToast.
 */
package com.ss.android.globalcard.followcar;

import android.text.TextUtils;

import com.bytedance.ttnet.config.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.upload.event.StateFlags;
import com.ss.android.globalcard.cardaction.FeedCallback;
import com.ss.android.globalcard.url.GarageUrls;
import com.ss.android.messagebus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowCarTask extends ApiRequest {
    final boolean isFollow;
    final String carIdType;
    final String carId;
    final FeedCallback callback;

    FollowCarTask(String threadName, String carIdType, String carId, FeedCallback callback) {
        super(threadName);
        // The constructor sets this to true, so run uses FOLLOW_CAR_URL and the event reports a
        // follow.
        this.isFollow = true;
        this.carIdType = carIdType;
        this.carId = carId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // These defaults stand when the request throws, the body is empty or the JSON cannot be
        // parsed: the result is a failure with no prompt, so the toast falls back to its string
        // resource.
        String msg = "";
        boolean success = false;

        try {
            UrlBuilder builder = new UrlBuilder(isFollow? GarageUrls.FOLLOW_CAR_URL : GarageUrls.UNFOLLOW_CAR_URL);
            builder.addParam("car_id_type", carIdType);
            builder.addParam("car_id", carId);
            builder.addParam("need_login", "1");

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.connectTimeout = 8000;
            requestOptions.readTimeout = 8000;
            requestOptions.writeTimeout = 8000;

            final String rspData = NetworkUtils2.executeGet(-1, builder.build(), true,
                    null, null, requestOptions);
            if (!TextUtils.isEmpty(rspData)) {
                try {
                    final String message = new JSONObject(rspData).optString("message");
                    // A repeated follow answered with dup_operation also counts as success. Any
                    // other message is a failure, including a missing one, for which optString
                    // gives an empty string.
                    success = "success".equals(message) || "dup_operation".equals(message);
                    msg = new JSONObject(rspData).optString("prompts");
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (success) {
            // Posted to the main looper so the toast runs on the UI thread, whatever thread run is
            // on.
            FollowCarHelper.mainHandler.post(new FollowSuccessToast(this, msg));
        } else {
            FollowCarHelper.mainHandler.post(new FollowFailureToast(this, msg));
        }

        // Posted on every outcome, after the toast is scheduled, and carries the success flag so
        // subscribers can tell a failure apart.
        EventBus.post(new StateFlags(carId, isFollow, success));
    }
}
