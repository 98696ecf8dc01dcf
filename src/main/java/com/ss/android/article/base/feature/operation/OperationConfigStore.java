/*
 * Holds the operation config for the whole process in the "operation_config" SharedPreferences
 * file. It keeps an active config string, a pending server config string waiting to be promoted,
 * and a launched flag. getInstance() must run before the static helpers, because it is what opens
 * the preferences. Before that, the loaders return null or 0 and the writers have no preferences
 * to edit.
 */
package com.ss.android.article.base.feature.operation;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.MainProcessApp;

public final class OperationConfigStore {

    private static OperationConfigStore instance;
    private static SharedPreferences preferences;

    private OperationConfigStore() {
    }

    public synchronized static OperationConfigStore getInstance() {
        if (instance == null) {
            instance = new OperationConfigStore();
        }

        if (preferences == null) {
            preferences = MainProcessApp.getAppContext().getSharedPreferences("operation_config", Context.MODE_MULTI_PROCESS);
        }

        return instance;
    }

    public static void clearAll() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Writes go through apply(), so they are queued to disk asynchronously while in-memory reads
     * see them at once.
     */
    public static void saveConfig(String jsonArrayString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(OperationPrefKeys.configCacheKey, jsonArrayString);
        editor.apply();
    }

    public static String loadConfig() {
        if (preferences == null) return null;
        // Returns an empty string, not null, once preferences are open and nothing is stored.
        return preferences.getString(OperationPrefKeys.configCacheKey, "");
    }

    public static void saveCachedConfig(String jsonArrayString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(OperationPrefKeys.configServerKey, jsonArrayString);
        editor.apply();
    }

    public static String loadCachedConfig() {
        if (preferences == null) return null;
        return preferences.getString(OperationPrefKeys.configServerKey, "");
    }

    public static void clearCachedConfig() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(OperationPrefKeys.configServerKey);
        editor.apply();
    }

    public static void markLaunched() {
        // The flag only moves from 0 or below to 1; repeated calls leave an existing value alone.
        if (getLaunchCount() > 0) return;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(OperationPrefKeys.spVersionKey, 1);
        editor.apply();
    }

    public static int getLaunchCount() {
        if (preferences == null) return 0;
        return preferences.getInt(OperationPrefKeys.spVersionKey, 0);
    }
}
