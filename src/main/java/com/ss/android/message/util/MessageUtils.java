/*
 * Static helpers of the push code: one builds request urls by adding query parameters, and the
 * other asks the activity manager whether a package has a foreground process.
 */
package com.ss.android.message.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Helpers of the push requests.
 */
public class MessageUtils {

    /**
     * Appends each parameter to the url's query, encoded.
     */
    public static String appendParams(String url, Map<String, String> params) {
        // An empty url or no parameters returns the url unchanged. Entries with a null key or
        // value are skipped, so {a=1, b=null} adds only a=1.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        // The url's existing query is kept, and the new parameters follow the map's iteration
        // order.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * True when a process of the package runs in the foreground.
     */
    public static boolean isAppForeground(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The prefix test also matches the package's named sub-processes, such as "pkg:push".
            // Only IMPORTANCE_FOREGROUND counts; visible or service importance does not.
            if (process.processName != null && process.processName.startsWith(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
