/*
 * Resolves preference files and keys so callers can keep using old file names after SpMigrator has
 * merged those files into the main settings file. getPrefs picks the file and keyFor adds the
 * matching prefix; the typed getters combine the two.
 */
package com.ss.android.article.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * Reads and writes preferences that may have been migrated into the main app
 * preferences by {@link SpMigrator}. Once migrated, every pref name resolves to the
 * main app preferences and keys get the prefix registered for their original file.
 */
public final class SettingsStore {
    private static SettingsStore instance;

    public synchronized static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    private SettingsStore() {
    }

    public static SharedPreferences getPrefs(String prefName) {
        Context context = MainProcessApp.getAppContext();
        // Once migrated, every named file maps to DEFAULT_PREFS, including names with no
        // registered prefix, whose keys then stay unchanged.
        if (!TextUtils.isEmpty(prefName) && SpMigrator.isMigrated()) {
            prefName = null;
        }
        return context.getSharedPreferences(
                TextUtils.isEmpty(prefName) ? SpMigrator.DEFAULT_PREFS : prefName,
                Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String prefName) {
        return getPrefs(prefName).edit();
    }

    public static long getLong2(String prefName, String key) {
        SharedPreferences prefs = getPrefs(prefName);
        return prefs.getLong(SettingsStore.keyFor(prefName, key), 0L);
    }

    public static String getString2(String prefName, String key, String defValue){
        SharedPreferences prefs = getPrefs(prefName);
        return prefs.getString(SettingsStore.keyFor(prefName, key), defValue);
    }

    public static String keyFor(String prefName, String key) {
        // Empty keys and keys already holding @ are returned as is; otherwise the file's
        // registered prefix is added, but only after migration. Example: file "hotword" with key
        // "last" gives "hot@last".
        if (TextUtils.isEmpty(key)) {
            return key;
        } else if(key.contains("@")) {
            return key;
        }else {
            if (SpMigrator.isMigrated() && !TextUtils.isEmpty(SpMigrator.keyPrefixes.get(prefName))) {
                return SpMigrator.keyPrefixes.get(prefName) + key;
            }
            return key;
        }
    }

    public static boolean getBoolean2(String key, boolean defVal){
        // A null file name means DEFAULT_PREFS and, since no prefix is registered for null, an
        // unchanged key.
        SharedPreferences prefs = getPrefs(null);
        return prefs.getBoolean(SettingsStore.keyFor(null, key), defVal);
    }
}
