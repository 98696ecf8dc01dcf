package com.bytedance.common.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Small helpers of the anti-fraud checks.
 */
public final class Utils {
    private Utils() {
    }

    /** Whether this app holds the permission; false without a context. */
    public static boolean selfPermissionGranted(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
