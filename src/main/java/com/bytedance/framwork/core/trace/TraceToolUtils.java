/*
 * Picks the directory that holds the trace tool's files: external cache storage first, with
 * internal cache as the fallback.
 */
package com.bytedance.framwork.core.trace;

import android.content.Context;

import java.io.File;

/**
 * Helpers of the trace tool.
 */
final class TraceToolUtils {
    private TraceToolUtils() {
    }

    /** The app's cache folder, on external storage when that is available. */
    static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
