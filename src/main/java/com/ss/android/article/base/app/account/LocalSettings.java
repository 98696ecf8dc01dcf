/*
 * Caches one LocalSettings per preferences name in a static map, so every caller asking for a name
 * shares one object. Writes use apply, which updates memory at once and saves in the background.
 */
package com.ss.android.article.base.app.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Small values the app keeps on the device, in one preferences file per name; the file without a
 * name holds the general ones.
 */
public final class LocalSettings {

    private static final String DEFAULT_NAME = "local_settings";
    private static final Map<String, LocalSettings> sInstances = new HashMap<>();

    private final SharedPreferences preferences;

    /**
     * Uses the application context, so the cached instance never holds the caller's Activity.
     */
    private LocalSettings(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static LocalSettings getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static LocalSettings getInstance(Context context, String name) {
        // The map is locked so that two threads asking for the same new name get one instance.
        synchronized (sInstances) {
            LocalSettings settings = sInstances.get(name);
            if (settings == null) {
                // The context of the first caller for a name is used; later callers' contexts are
                // ignored.
                settings = new LocalSettings(context, name);
                sInstances.put(name, settings);
            }
            return settings;
        }
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * There is no default parameter: a missing key gives 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
