/*
 * Every context lookup in the library passes through here to the app context held by
 * MainProcessApp.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * Process-wide values of the ad download library.
 */
public final class DownloadGlobals {

    /**
     * The application context.
     */
    public static Context getContext() {
        return MainProcessApp.getAppContext();
    }
}
