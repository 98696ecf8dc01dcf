/*
 * Checks a permission for the calling process and user and returns a PackageManager code. Also
 * declares the listener type that receives request results.
 */
package com.ss.android.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class PermissionChecker {

    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        // Rejects null even though the parameter is marked non-null, because the annotation is not
        // enforced at run time.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        } else {
            // Below API 23 a failed check counts as granted
            int result = PackageManager.PERMISSION_GRANTED;

            try {
                int pid = Process.myPid();
                int uid = Process.myUid();
                result = context.checkPermission(permission, pid, uid);
            } catch (Throwable ex) {
                ThrowableExtension.printStackTrace(ex);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 a failed check gives -1, the value of PERMISSION_DENIED, so the
                    // permission counts as not held.
                    result = -1;
                }
            }

            return result;
        }
    }

    /**
     * Implemented by an activity to receive the results that PermissionResultDispatcher delivers
     * with request code 1.
     */
    public interface RequestPermissionsResultListener {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
