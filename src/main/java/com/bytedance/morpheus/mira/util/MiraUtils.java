/*
 * Resolves plugin directories: the download directory comes from PluginDirHelper, and the
 * pre-download directory prefers external app storage, falling back to internal storage.
 */
package com.bytedance.morpheus.mira.util;

import android.content.Context;
import android.os.Environment;

import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.helper.PluginDirHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

public class MiraUtils {

    public static String getPluginDownloadPath() {
        return PluginDirHelper.getDownloadDir();
    }

    public static String getPreDownloadDir() {
        Context context = PluginApplication.getAppContext();
        File dir = null;
        try {
            // External storage is tried only when mounted, and getExternalFilesDir can still
            // return null, which leaves dir null.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = context.getExternalFilesDir(".pre_download");
            }

            if (dir != null) {
                return PluginDirHelper.ensureDirExists(dir);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached when storage is unmounted, dir is null, or an exception occurred; the same-named
        // folder under internal files is used instead.
        return PluginDirHelper.ensureDirExists(new File(context.getFilesDir(), ".pre_download"));
    }
}
