/*
 * Sends two analytics events through EventLogger. One is an article detail load for a group; the
 * other is an API error carrying the request URL and a hex digest of the start of the response.
 * Each method returns without logging when its key string is empty.
 */
package com.ss.android.article.base.helper;

import android.content.Context;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public final class ArticleLogUtils {

    public static void reportLoadDetail(String groupId, long groupDate, JSONObject jsonObject) {
        // 判断groupId是否有效
        if (StringUtils.isEmpty(groupId)) {
            return;
        }
        // groupId, groupDate, a fixed 0 and the caller's JSON pass through unchanged.
        EventLogger.onEvent(
                MainProcessApp.getAppContext(),
                "article",
                "detail_load",
                groupId,
                groupDate,
                0,
                jsonObject);
    }

    public static void reportApiError(final Context context, final String url, final String object) {
        if (StringUtils.isEmpty(object)) {
            return;
        }

        try {
            Context tempContext = context;
            // Without a context, the app config's context is used.
            if (context == null) {
                tempContext = AppData.getInstance().getAppConfig().getContext();
            }

            JSONObject jsonObj = new JSONObject();
            if (!StringUtils.isEmpty(url)) {
                jsonObj.put("url", url);
            }
            // Only the first 16 UTF-8 bytes are hex-encoded, so a 100-byte body contributes bytes
            // 0 to 15.
            byte[] bytes = object.getBytes("UTF-8");
            jsonObj.put("data", DigestUtils.toHex(bytes, Math.min(bytes.length, 16)));

            EventLogger.onEvent(tempContext, "api_error", "json", 0, 0, jsonObj);
        } catch (Exception e) {
            // Encoding and JSON failures are printed here and never reach the caller.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
