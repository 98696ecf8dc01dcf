/*
 * Lazily opens and caches a private SharedPreferences file whose name the subclass supplies, using
 * the main process app context.
 */
package com.ss.android.article.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.MainProcessApp;

public abstract class SharedPrefsBase {
    private SharedPreferences preferences;

    protected final SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = MainProcessApp.getAppContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Read once, on the first getPreferences call.
     */
    protected abstract String getPreferencesName();
}
