// Outside SDK (crash reporting library, served by no registry): its NpthLog, the library's log.
package com.bytedance.crash.util;

import android.util.Log;

public final class NpthLog {
    private static final String TAG = "npth";

    private NpthLog() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }
}
