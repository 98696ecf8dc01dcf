/*
 * Caches one wrapper per SharedPreferences file name in a static map, and exposes string and long
 * reads and writes. getInstance always uses the "emoji_settings.prefs" file.
 */
package com.ss.android.emoji.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SettingsStore {
    private static Map<String, SettingsStore> instances = new HashMap<String, SettingsStore>();
    private SharedPreferences prefs;

    private SettingsStore(Context context, String storeName) {
        this.prefs = null;
        // Private mode keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        return SettingsStore.getOrCreate(context, "emoji_settings.prefs");
    }

    private static SettingsStore getOrCreate(final Context context, final String storeName) {
        // The map is checked once without the lock and again inside it, so two racing callers do
        // not both create and store a wrapper.
        SettingsStore instance = instances.get(storeName);
        if (instance == null) {
            synchronized (SettingsStore.class) {
                instance = instances.get(storeName);
                if (instance == null) {
                    instance = new SettingsStore(context, storeName);
                    instances.put(storeName, instance);
                }
            }
        }
        return instance;
    }

    public final void putString(final String key, final String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a read that follows sees the new value.
        editor.apply();
    }

    public final void putLong(final String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final String getString(final String key, final String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public final long getLong(final String key) {
        // Missing keys read as 0.
        return this.prefs.getLong(key, 0);
    }
}
