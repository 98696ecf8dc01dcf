/*
 * Runs one share network request and reports the outcome to a Handler. Success sends message 10;
 * failure sends message 11 with an error code in arg1 and any expired platform in obj. requestType
 * 2 is a GET with the parameters appended to the URL, and success means err_no is 0. Every other
 * type POSTs the non-empty parameters as form pairs to the bare url, and success means the message
 * field is "success".
 */
package com.ss.android.article.share.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.share.utils.UrlUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ShareTask extends ApiRequest {
    final String url;

    final Handler handler;

    final Context context;

    private HashMap<String, String> params;

    private int requestType = 0;

    public ShareTask(Context context, Handler handler, String url, HashMap<String, String> params, int requestType) {
        this.handler = handler;
        // Keeps the application context, so a null context throws here.
        this.context = context.getApplicationContext();
        this.url = url;
        this.params = params;
        this.requestType = requestType;
    }

    @Override
    public final void run() {
        String requestUrl = null;
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            if (requestType != 1 && requestType != 3 &&
                params != null && !params.isEmpty()) {
                requestUrl = UrlUtils.appendParams(this.url, params);
            } else {
                requestUrl = this.url;
            }

            // Form pairs are only needed for POST; entries with an empty key or value are dropped.
            if (requestType != 2) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        pairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
                    }
                }
            }
        } else {
            requestUrl = this.url;
        }
        // This default is reported when a POST response is empty or when a response matches no
        // known case.
        int errorCode = 18;
        String expiredPlatform = null;
        try {
            if (requestType == 2) {
                String response = NetworkUtils2.get(10240, requestUrl);
                JSONObject object = new JSONObject(response);
                // A non-zero err_no becomes the reported error code, while a missing err_no reads
                // as 0 and counts as success.
                errorCode = object.optInt("err_no");
                object.optString("err_tips");
                if (errorCode == 0) {
                    Message msg = handler.obtainMessage(10);
                    handler.sendMessage(msg);
                    return;
                }
            } else {
                // Posts to the bare url; the parameters travel only as form pairs.
                String response = NetworkUtils2.post(10240, url, pairs);
                if (response != null && response.length() != 0) {
                    JSONObject object = new JSONObject(response);
                    String message = object.getString("message");
                    // Read before the message check, so it reaches the failure message's obj even
                    // when the error is not a session expiry.
                    expiredPlatform = object.optString("expired_platform", null);
                    if ("error".equals(message)) {
                        JSONObject dataObj = object.getJSONObject("data");
                        String errorName = dataObj.optString("name");
                        // A session expiry reports 108 when the response names an expired
                        // platform, and 105 otherwise.
                        if ("session_expired".equals(errorName)) {
                            if(!TextUtils.isEmpty(expiredPlatform)){
                               errorCode = 108;
                            } else {
                               errorCode = 105;
                            }
                        } else {
                            Logger.e("snssdk", "share_message error: " + response);
                        }

                    } else if ("success".equals(message)) {
                        Message msg = handler.obtainMessage(10);
                        handler.sendMessage(msg);
                        return;
                    } else {
                        Logger.e("snssdk", "post_message fail: " + response);
                    }
                }
            }
        } catch (Throwable e) {
            // Any network or JSON failure is mapped to an error code by NetworkUtils2, including
            // getString on a missing message field.
            errorCode = NetworkUtils2.getErrorCode(context, e);
        }

        Message msg = handler.obtainMessage(11);
        msg.arg1 = errorCode;
        msg.obj = expiredPlatform;
        handler.sendMessage(msg);
    }

}
