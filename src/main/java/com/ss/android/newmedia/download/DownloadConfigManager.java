/*
 * A lazily created singleton whose only read returns the string stored under one key of a private
 * SharedPreferences file, read fresh on each call; it never parses the JSON.
 */
package com.ss.android.newmedia.download;

import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * The list of files to fetch ahead at start-up: a JSON array of {"file", "md5", "url"} kept in the
 * download settings; empty when none was given.
 */
public final class DownloadConfigManager {
    // prefs name and key not named in the tree
    private static final String PREFS = "download_config";
    private static final String KEY_PRELOAD_FILE_LIST = "preload_file_list";
    private static volatile DownloadConfigManager sInstance;

    private DownloadConfigManager() {
    }

    public static DownloadConfigManager getInstance() {
        // Double-checked locking on a volatile field, so at most one instance is ever created.
        if (sInstance == null) {
            synchronized (DownloadConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadConfigManager();
                }
            }
        }
        return sInstance;
    }

    public String getPreloadFileList() {
        Context context = MainProcessApp.getAppContext();
        // Before the app context exists the result is the same empty string as when nothing is
        // stored, so callers cannot tell the two cases apart.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PRELOAD_FILE_LIST, "");
    }
}
