/*
 * Produces a permission result without a system prompt. When run, it reads the current
 * PackageManager code of each permission for the app's package and passes both arrays, with
 * request code 1, to the activity's RequestPermissionsResultListener. The activity must implement
 * that listener, or the cast fails.
 */
package com.ss.android.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

final class PermissionResultDispatcher implements Runnable {

    final String[] permissions;
    final Activity activity;
    final int requestCode;

    PermissionResultDispatcher(String[] permissions, Activity activity) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = 1;
    }

    @Override
    public void run() {
        int[] grantResults = new int[permissions.length];
        PackageManager packageManager = this.activity.getPackageManager();
        String packageName = this.activity.getPackageName();
        int length = permissions.length;

        for (int i = 0; i < length; ++i) {
            grantResults[i] = packageManager.checkPermission(this.permissions[i], packageName);
        }

        ((PermissionChecker.RequestPermissionsResultListener) this.activity).onRequestPermissionsResult(this.requestCode, this.permissions, grantResults);
    }
}
