// Outside SDK (the plug-in framework, served by no registry): its PluginDirHelper, the folders it keeps
// plug-ins in, under the app's files folder.
package com.bytedance.frameworks.plugin.helper;

import android.content.Context;

import com.bytedance.frameworks.plugin.PluginApplication;

import java.io.File;

public final class PluginDirHelper {
    private PluginDirHelper() {
    }

    /** The folder that downloaded plug-ins go to (".plugins/download"), or null without a context. */
    public static String getDownloadDir() {
        Context context = PluginApplication.getAppContext();
        if (context == null) {
            return null;
        }
        return ensureDirExists(new File(new File(context.getFilesDir(), ".plugins"), "download"));
    }

    /** Makes the folder when it is missing; its path, or null when it cannot be made. */
    public static String ensureDirExists(File dir) {
        if (dir == null) {
            return null;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
