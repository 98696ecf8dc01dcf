// Outside SDK (the HTTP DNS resolver, served by no registry): its log, written to the Android log
// under "HttpDns" (debug lines only when Logger's debug switch is on).
package com.bytedance.common.httpdns;

import android.util.Log;

import com.bytedance.common.utility.Logger;

final class LogUtil {
    private static final String TAG = "HttpDns";

    private LogUtil() {
    }

    static boolean debug() {
        return Logger.debug();
    }

    static void d(String msg) {
        if (debug()) {
            Log.d(TAG, msg);
        }
    }

    static void e(String msg) {
        Log.e(TAG, msg);
    }

    static void a(Throwable t) {
        Log.w(TAG, t);
    }
}
