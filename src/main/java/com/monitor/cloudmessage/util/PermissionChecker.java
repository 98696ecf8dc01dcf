/*
 * Reports whether the running app holds a given permission.
 */
package com.monitor.cloudmessage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PermissionChecker {

    /**
     * 权限检测
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission name counts as not granted.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // The check uses this process's pid and uid, so it reports the app's own grant.
        return PackageManager.PERMISSION_GRANTED == context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
