/*
 * Background request that shares a media account. It posts the media id and data to a fixed
 * endpoint and reports the result to a Handler: message 10 carrying the media id on success,
 * message 11 in every other case, including exceptions.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ShareMediaAccountTask extends ApiRequest {
    final Handler handler;
    final Context appContext;
    final long mediaId;
    final String data;

    public ShareMediaAccountTask(Context context, Handler handler, long mediaId, String data) {
        this.handler = handler;
        this.appContext = context.getApplicationContext();
        this.mediaId = mediaId;
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            // Nothing is sent when the media id is not positive and data is empty, and 11 is
            // posted. With data but no id, media_id is still sent as the number's text, for
            // example "0".
            if (this.mediaId > 0L || !StringUtils.isEmpty(this.data)) {
                String url = Constants.pgcShareMediaAccountPath;

                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("media_id", String.valueOf(this.mediaId)));
                params.add(new NameValuePair("data", this.data));

                String response = NetworkUtils2.executePost(10240, url, params);
                if (response != null && response.length() != 0) {
                    // getString throws if the response lacks a message, and the catch then turns
                    // that into message 11.
                    String message = (new JSONObject(response)).getString("message");

                    // An "error" message skips the log, while any other message that is not
                    // "success" is logged; both end in message 11.
                    if (!"error".equals(message)) {
                        if ("success".equals(message)) {
                            Message msg = this.handler.obtainMessage(10, this.mediaId);
                            this.handler.sendMessage(msg);
                            return;
                        }

                        Logger.e("snssdk", "share_media_account fail: " + response);
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        android.os.Message msg = this.handler.obtainMessage(11);
        this.handler.sendMessage(msg);
    }
}
