/*
 * Gives access to the app's SharedPreferences files through the application context from
 * MainProcessApp, with one shared instance for the process. A null or empty file name selects the
 * main settings file. Reads here always use that file, while getEditor can write to any named one.
 */
package com.ss.android.article.base.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * Process-wide access to the app's preferences files; an empty name means the main settings
 * file.
 */
public final class SharedPrefHelper {
    private static final String DEFAULT_NAME = "main_app_settings";
    private static volatile SharedPrefHelper sInstance;

    private SharedPrefHelper() {
    }

    public static SharedPrefHelper getInstance() {
        if (sInstance == null) {
            // Double-checked locking; the volatile field lets other threads see the instance only
            // once it is fully built.
            synchronized (SharedPrefHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPrefHelper();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences getPreferences(String name) {
        return MainProcessApp.getAppContext().getSharedPreferences(
                TextUtils.isEmpty(name) ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences(null).getBoolean(key, defaultValue);
    }

    public SharedPreferences.Editor getEditor(String name) {
        // Changes take effect only once the caller calls apply() or commit() on the editor.
        return getPreferences(name).edit();
    }
}
