/*
 * Parses a user's id, avatar and name from a JSON string, returning null when there is no usable
 * input.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class WenDaAnsUserInfo {
    public String user_id;
    public String avatar_url;
    public String name;

    public static WenDaAnsUserInfo extract(String jsonStr) {
        // Null or empty text returns null without trying to parse.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            WenDaAnsUserInfo info = new WenDaAnsUserInfo();
            // Missing keys become "", so a parsed object always has non-null strings.
            info.user_id = jsonObject.optString("user_id");
            info.avatar_url = jsonObject.optString("avatar_url");
            info.name = jsonObject.optString("name");
            return info;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
