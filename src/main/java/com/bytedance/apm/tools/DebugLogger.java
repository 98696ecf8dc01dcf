/*
 * Thin static wrapper that forwards info, warning and error messages to the shared Logger at the
 * matching level, plus tag strings for monitor categories.
 */
package com.bytedance.apm.tools;

import com.bytedance.common.utility.Logger;

public class DebugLogger {

    /**
     * The tags are public and not final, so any code can reassign them.
     */
    public static String TAG_BATTERY = "[monitor][battery]";
    public static String TAG_PERF = "[monitor][perf]";
    public static String TAG_UI_ACTION = "[monitor][ui_action]";
    public static String TAG_SETTING = "[monitor][setting]";
    public static String TAG_EVENT = "[monitor][event]";

    public static void i(String TAG, String msg) {
        Logger.i(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        Logger.w(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        Logger.e(TAG, msg);
    }
}
