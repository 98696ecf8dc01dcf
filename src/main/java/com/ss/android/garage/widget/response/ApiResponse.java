/*
 * Base for JSON API responses. parseResponse reads the common status, errorMessage and abParams
 * fields. For an "ok" status it turns the data string into an object, optionally decoding it
 * first, and hands it to the subclass's parseData before reading upload_icon_info from that same
 * object.
 */
package com.ss.android.garage.widget.response;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.helper.LocalDataCache;

import org.json.JSONObject;

public abstract class ApiResponse {
    public String status;
    public String errorMessage;
    public int abParams = 0;
    public String openUrl;

    public final boolean isOk() {
        return TextUtils.equals(status, "ok");
    }

    public ApiResponse() {
    }

    public final void parseResponse(String body, ParseContext context) {
        JSONObject json;
        // An unparseable body is logged and leaves every field at its prior value, so isOk stays
        // false for a fresh instance.
        try {
            json = new JSONObject(body);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
            return;
        }
        status = json.optString("status");
        errorMessage = json.optString("errorMessage");
        abParams = json.optInt("abParams");
        if (isOk()) {
            String data = json.optString("data");
            // the payload is decoded only when a parse context is supplied
            if (context != null && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(data)) {
                data = LocalDataCache.getInstance().decode(data);
            }
            try {
                // An empty or undecodable data string fails here and returns silently, so
                // parseData is not called and openUrl stays unset.
                json = new JSONObject(data);
            } catch (Throwable t) {
                return;
            }
            parseData(json);

            JSONObject uploadIcon = json.optJSONObject("upload_icon_info");
            if (uploadIcon != null) {
                String openUrl = uploadIcon.optString("open_url");
                if (!TextUtils.isEmpty(openUrl)) {
                    this.openUrl = openUrl;
                }
            }
        }
    }

    protected abstract void parseData(JSONObject data);
}
