/*
 * Posts a share message to SpipeData.SHARE_MESSAGE_URL as form fields and reports the outcome to
 * the given Handler. run adds each optional field only when it has a value, sends the form through
 * NetworkUtils2 and reads the JSON reply. A "success" message sends message 10. Every other
 * outcome sends one message 11 whose arg1 is an error code and whose obj is the "expired_platform"
 * value, if it was read. Only the application context is kept, and it is used to turn exceptions
 * into error codes.
 */
package com.ss.android.article.base.feature.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.ItemIdInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ShareMessageTask extends ApiRequest {

    final Context context;
    final Handler handler;
    final long adId;
    final ItemIdInfo itemIdInfo;
    final String platform;
    final String text;
    final int shareType;
    final String utmSource;
    final String utmMedium;
    final String utmCampaign;

    /**
     * Delegates with null utm fields, which run then leaves out of the form.
     */
    public ShareMessageTask(Context context,
            Handler handler, String platform, String text, ItemIdInfo info, long adId,
            int shareType) {
        this(context, handler, platform, text, info, adId, shareType, null, null, null);
    }

    public ShareMessageTask(Context context,
            Handler handler, String platform, String text, ItemIdInfo info, long adId,
            int shareType, String utmSource, String utmMedium, String utmCampaign) {
        this.handler = handler;
        // Keeps the application context rather than the caller's context, such as an Activity.
        this.context = context.getApplicationContext();
        this.platform = platform;
        this.text = text;
        this.itemIdInfo = info;
        this.adId = adId;
        this.shareType = shareType;
        this.utmSource = utmSource;
        this.utmMedium = utmMedium;
        this.utmCampaign = utmCampaign;
    }

    @Override
    public void run() {
        final String url = SpipeData.SHARE_MESSAGE_URL;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!StringUtils.isEmpty(platform)) {
            params.add(new NameValuePair("platform", platform));
        }
        // group_id, item_id and aggr_type are always sent, so itemIdInfo must not be null. For
        // example, with adId 0, shareType 0 and empty text and utm fields, the form holds only
        // these three fields plus platform if it is set.
        params.add(new NameValuePair("group_id", String.valueOf(itemIdInfo.mGroupId)));
        params.add(new NameValuePair("item_id", String.valueOf(itemIdInfo.mItemId)));
        params.add(new NameValuePair("aggr_type", String.valueOf(itemIdInfo.mAggrType)));
        if (adId > 0) {
            params.add(new NameValuePair("ad_id", String.valueOf(adId)));
        }
        if (!StringUtils.isEmpty(text)) {
            params.add(new NameValuePair("text", text));
        }
        if (shareType > 0) {
            params.add(new NameValuePair("share_type", String.valueOf(shareType)));
        }

        if (!StringUtils.isEmpty(utmSource)) {
            params.add(new NameValuePair("utm_source", utmSource));
        }

        if (!StringUtils.isEmpty(utmMedium)) {
            params.add(new NameValuePair("utm_medium", utmMedium));
        }

        if (!StringUtils.isEmpty(utmCampaign)) {
            params.add(new NameValuePair("utm_campaign", utmCampaign));
        }

        // Error code 18 stays in place when the reply is empty, when it is an error other than
        // session expiry, or when its message is neither success nor error.
        int error = 18;
        String data = null;

        try {
            String response = NetworkUtils2.postForm(10240, url, params);
            if (response != null && response.length() != 0) {
                JSONObject obj = new JSONObject(response);
                String message = obj.getString("message");
                // Read before the message is checked, so the failure message can carry the expired
                // platform.
                data = obj.optString("expired_platform", null);
                final String success = "success";
                final String error2 = "error";
                if (error2.equals(message)) {
                    obj = obj.getJSONObject("data");
                    String name = obj.optString("name");
                    // Session expiry gives 108 when an expired platform was named and 105
                    // otherwise.
                    if ("session_expired".equals(name)) {
                        if (!StringUtils.isEmpty(data)) {
                            error = 108;
                        } else {
                            error = 105;
                        }
                    } else {
                        Logger.e("ShareMessageTask", "share_message error: " + response);
                    }
                } else {
                    // Returns right after the success message, so no failure message follows.
                    if (success.equals(message)) {
                        Message msg = handler.obtainMessage(10);
                        handler.sendMessage(msg);
                        return;
                    }
                    Logger.e("ShareMessageTask", "post_message fail: " + response);
                }
            }
        } catch (Throwable e) {
            // Any throwable, including a reply that is not JSON or has no "message" key, replaces
            // the error code with one derived from the exception.
            error = NetworkUtils2.getErrorCode(context, e);
        }
        Message msg = handler.obtainMessage(11);
        msg.arg1 = error;
        msg.obj = data;
        handler.sendMessage(msg);
    }

}
