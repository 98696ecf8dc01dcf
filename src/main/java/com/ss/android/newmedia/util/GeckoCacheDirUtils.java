/*
 * Builds the path of a gecko_test folder on external storage, always ending in a slash.
 */
package com.ss.android.newmedia.util;

import android.content.Context;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class GeckoCacheDirUtils {

    public static String getGeckoTestDir(Context context) {
        String path;
        // Normally the app's own cache folder under Android/data/<package>; if building that
        // throws, for example with a null context, the folder goes directly under the storage root
        // instead.
        try {
            path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/gecko_test/";
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            path = Environment.getExternalStorageDirectory() + "/gecko_test/";
        }
        return path;
    }
}
