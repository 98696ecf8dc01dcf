/*
 * Checks a permission against the application context, reporting false when there is no context;
 * the context is looked up twice per call.
 */
package com.ss.android.downloadlib.utils;

import android.content.pm.PackageManager;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

/**
 * Permission checks of the download library against the application context.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission) {
        return DownloadGlobals.getContext() != null
                && DownloadGlobals.getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
