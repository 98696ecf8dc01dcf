/*
 * Caches the switch in a volatile static, so reads on any thread see the latest setEnabled without
 * touching storage.
 */
package com.ss.android.article.base.app.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's switch for the operation skin of the home page (on by default), kept in its own
 * preferences. init must run once at application start before the switch is read or set.
 */
public final class HomeSkinSettings {
    private static final String PREFS = "home_skin_settings";
    private static final String KEY_ENABLED = "home_skin_enabled";

    private static SharedPreferences sPrefs;
    private static volatile boolean sEnabled = true;

    private HomeSkinSettings() {
    }

    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // When nothing has been saved yet, the switch reads as true.
        sEnabled = sPrefs.getBoolean(KEY_ENABLED, true);
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
        // Before init the change lives only in memory and is lost on restart. apply saves it in
        // the background.
        if (sPrefs != null) {
            sPrefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        }
    }
}
