/*
 * Builds a Uri for a local file and attaches it to an Intent. On Android N (API 24) and later it
 * uses a content Uri from the app's FileProvider, and on older releases a plain file Uri.
 */
package com.ss.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileUriUtils {

    public static Uri getFileUri(Context context, File file) {
        if (isAndroidNOrLater()) {
            // The authority is the app package name plus the fileprovider suffix, so it must match
            // the provider the app declares.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private static boolean isAndroidNOrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        return false;
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file) {
        if (isAndroidNOrLater()) {
            intent.setDataAndType(getFileUri(context, file), type);
            // Receivers can open the content Uri only with this read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

}
