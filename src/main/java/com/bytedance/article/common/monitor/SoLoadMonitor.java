/*
 * Reports whether a native library named soName loaded, as a "soload" status of 1 or 0 with the
 * name in the JSON payload. An empty name is ignored, and any Throwable from logging or reporting
 * is swallowed.
 */
package com.bytedance.article.common.monitor;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class SoLoadMonitor {

    private static List <Object> pendingEvents = new ArrayList();

    public static void reportSoLoad(String soName, boolean success) {
        if (!TextUtils.isEmpty(soName)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("soName", soName);
                Log.d("soloadmonitor", soName + (success ? 1 : 0));
                MonitorReporter.reportStatusRate("soload", success ? 1 : 0, jsonObject);
            } catch (Throwable unused) {
            }
        }
    }
}
