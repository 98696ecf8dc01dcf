/*
 * Setup built with chained calls: the constructor keeps only the application context of what it is
 * given, and a stores the host settings and returns this.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

/**
 * Setup of the downloader: the app context and the host's downloader settings.
 */
public class h {
    final Context context;
    Object hostConfig;

    public h(Context context) {
        this.context = context.getApplicationContext();
    }

    public h a(Object hostConfig) {
        this.hostConfig = hostConfig;
        return this;
    }
}
