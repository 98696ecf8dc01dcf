/*
 * Sends a named duration to MonitorAuto and, while debug is on (the default), also logs it under
 * the startup tag.
 */
package com.bytedance.article.common.stat;

import android.util.Log;

import com.bytedance.article.common.monitor.MonitorAuto;

public class MonitorUtils {
    private static boolean sDebug = true;

    static void setDebug(boolean debug) {
        sDebug = debug;
    }

    static void onTimer(String key, long duration) {
        MonitorAuto.monitorDirectOnTimer(key, "duration", duration);
        if (!sDebug) {
            return;
        }
        Log.i("startup", "onTimer " + key + " cost " + duration);
    }
}
