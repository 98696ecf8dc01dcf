/*
 * String key-value store backed by the operation_counter SharedPreferences file. getInstance
 * creates the singleton and opens the file. The static put, get, getAll and remove all use the
 * static prefs field, so until getInstance has run once they do nothing or return null.
 */
package com.ss.android.article.base.feature.operation;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.MainProcessApp;

import java.util.Map;

public final class OperationCounterStore {

    private static OperationCounterStore instance;
    private static SharedPreferences prefs;

    private OperationCounterStore() {

    }

    /**
     * Synchronized so that concurrent first calls create one instance and open the preferences
     * once.
     */
    public synchronized static OperationCounterStore getInstance() {
        if (instance == null) {
            instance = new OperationCounterStore();
        }

        if (prefs == null) {
            prefs = MainProcessApp.getAppContext().getSharedPreferences("operation_counter",
                    Context.MODE_MULTI_PROCESS);
        }

        return instance;
    }

    public static void put(String key, String value) {
        if (prefs == null)
            return;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Once prefs are open, a missing key returns an empty string; before that, the method returns
     * null.
     */
    public static String get(String key) {
        if (prefs == null)
            return null;

        return prefs.getString(key, "");
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getAll() {
        if (prefs == null)
            return null;

        return (Map<String, String>) prefs.getAll();
    }

    public static void remove(String... keys) {
        if (keys == null || keys.length <= 0)
            return;

        if (prefs == null)
            return;

        // All keys are removed in one editor and applied together, asynchronously.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
