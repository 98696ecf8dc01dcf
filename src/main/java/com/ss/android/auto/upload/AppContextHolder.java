/*
 * Keeps one process-wide Context in a static field; it is null until setAppContext runs, and each
 * later call replaces it.
 */
package com.ss.android.auto.upload;

import android.content.Context;

/**
 * 保存全局 Context。
 */
public final class AppContextHolder {

    private static Context appContext = null;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

}
