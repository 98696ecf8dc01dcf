/*
 * Passes a single path to MediaScannerConnection with no MIME type and no callback. It does
 * nothing for a null context or an empty path.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/**
 * Tells the media scanner about a new file, so galleries list it.
 */
public final class MediaScanUtils {
    private MediaScanUtils() {
    }

    public static void scanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
