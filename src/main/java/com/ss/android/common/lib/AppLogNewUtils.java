/*
 * Sends "v3" analytics events through AppLog.onEvent under the event_v3 category, adding an
 * _event_v3 key set to 1 to each payload. One entry point takes a JSONObject and the other builds
 * one from a Bundle's entries. An empty or null tag drops the event before anything is sent.
 */
package com.ss.android.common.lib;

import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogNewUtils {
    public static final String EVENT_SIGN = "_event_v3";
    public static final String EVENT_V3_CATEGORY = "event_v3";

    public static final String EVENT_TAG_TEST1 = "go_detail";
    public static final String EVENT_TAG_TEST2 = "video_play";
    public static final String EVENT_LABEL_TEST = "click_headline";

    public static void onEventV3(String tag, JSONObject json){
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        if (json == null) {
            json = new JSONObject();
        }

        try {
            // The marker is written into the caller's own JSONObject, so the caller's object keeps
            // the _event_v3 key after the call. If the put fails, the event is still sent.
            json.put(EVENT_SIGN, 1);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        AppLog.onEvent(null, EVENT_V3_CATEGORY, tag, null, 0, 0, json);
    }

    public static void onEventV3Bundle(String tag, Bundle bundle){
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(EVENT_SIGN, 1);
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // Values are copied as stored in the Bundle. The catch sits outside the loop,
                    // so a failing put skips the remaining keys, but the partly filled object is
                    // still sent.
                    json.put(key, bundle.get(key));
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

        AppLog.onEvent(null, EVENT_V3_CATEGORY, tag, null, 0, 0, json);
    }
}
