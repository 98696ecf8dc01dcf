/*
 * Gives the files that cloud commands write a folder in the app's private storage, creating it on
 * first use.
 */
package com.monitor.cloudmessage.util;

import android.content.Context;

import java.io.File;

/**
 * The app's private folder for the files that cloud commands produce.
 */
public final class AppDirectory {
    private AppDirectory() {
    }

    /** "cloudmessage" under the app's files folder, made when missing. */
    public static File getDirectory(Context context) {
        // Built anew from the context on each call; mkdirs also makes any missing parent folders.
        File dir = new File(context.getFilesDir(), "cloudmessage");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
