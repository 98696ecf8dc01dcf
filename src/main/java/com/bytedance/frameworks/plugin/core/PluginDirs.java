/*
 * Builds plug-in file paths from the app context's files folder without touching the disk, so a
 * path comes back whether or not the file exists.
 */
package com.bytedance.frameworks.plugin.core;

import android.content.Context;

import com.bytedance.frameworks.plugin.PluginApplication;

import java.io.File;

/**
 * Where an installed plug-in's files are: ".plugins/<package>/version-<code>/" under the app's
 * files folder, with its package file "base.apk" in there.
 */
public final class PluginDirs {
    private PluginDirs() {
    }

    /** The installed package file of the plug-in's version, or null without a context. */
    public static String getSourceFile(String packageName, int versionCode) {
        Context context = PluginApplication.getAppContext();
        if (context == null || packageName == null) {
            return null;
        }
        // For package "p" and version 3 this gives <files>/.plugins/p/version-3, so each version
        // has its own folder.
        File versionDir = new File(new File(new File(context.getFilesDir(), ".plugins"), packageName), "version-" + versionCode);
        return new File(versionDir, "base.apk").getAbsolutePath();
    }
}
