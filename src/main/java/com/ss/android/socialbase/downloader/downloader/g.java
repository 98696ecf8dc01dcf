/*
 * Static entry: a keeps the given h in one process-wide field and replaces any earlier one, while
 * b makes a new b for the given context on every call.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.d.b;

/**
 * Entry to the downloader: set it up once (a), then make tasks (b).
 */
public class g {
    private static h config;

    public static void a(h downloaderConfig) {
        config = downloaderConfig;
    }

    public static b b(Context context) {
        return new b(context);
    }
}
