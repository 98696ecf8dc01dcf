/*
 * Tells whether the application is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo
 * flags.
 */
package com.bytedance.morpheus.mira.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

public class AppStateUtils {
    /**
     * Whether the application is debuggable.
     */
    public static boolean isApkInDebug(@NonNull Application application) {
        boolean isAppDebug = false;
        try {
            ApplicationInfo info = application.getApplicationInfo();
            isAppDebug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return isAppDebug;
    }
}
