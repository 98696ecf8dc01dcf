/*
 * Gives the paths of the app's private folders, resolved from the application context.
 */
package com.ss.android.common.app;

import android.content.Context;

import com.ss.android.basicapi.application.BaseApplication;

import java.io.File;

/**
 * The app's own folders on the device.
 */
public final class AppDirectories {
    private AppDirectories() {
    }

    /**
     * The folder for processed copies of pictures (the app's external files folder "pic", or the
     * internal one when external storage is not available); created when missing.
     */
    public static String getPicDirectory() {
        Context context = BaseApplication.getApplication();
        File dir = context.getExternalFilesDir("pic");
        // getExternalFilesDir returns null when shared storage is not mounted, so the internal
        // files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pic");
        }
        if (!dir.exists()) {
            // The folder is created once; later calls find it already there and only return its
            // path.
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
