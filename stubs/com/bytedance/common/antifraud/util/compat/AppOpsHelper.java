// Outside SDK (the anti-fraud collector's compat helpers, served by no registry): its AppOpsHelper,
// the app-op of a permission and the check of it on behalf of a package.
package com.bytedance.common.antifraud.util.compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {
    private AppOpsHelper() {
    }

    /** The app-op of the permission, or null when it has none. */
    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    /** AppOpsManager.MODE_ALLOWED (0) when the package may use the op. */
    public static int noteProxyOp(Context context, String op, String packageName) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return AppOpsManager.MODE_ALLOWED;
        }
        return manager.noteProxyOpNoThrow(op, packageName);
    }
}
