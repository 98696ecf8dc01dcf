/*
 * Gives static access to a private preferences file named "bind_phone" that holds a shown flag and
 * a cached info string. getInstance must run once before any other method, because it is what
 * assigns the shared preferences field.
 */
package com.ss.android.account.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.MainProcessApp;

public final class BindPhonePrefs {
    private static SharedPreferences preferences;
    private static BindPhonePrefs sInstance;

    public static synchronized BindPhonePrefs getInstance() {
        if (sInstance == null) {
            sInstance = new BindPhonePrefs();
            // Assigned only on the first getInstance call; every static method below dereferences
            // it.
            preferences = MainProcessApp.getAppContext().getSharedPreferences("bind_phone", Context.MODE_PRIVATE);
        }
        return sInstance;
    }

    private BindPhonePrefs() {
    }

    public static boolean isBindPhoneShown() {
        return preferences.getBoolean("is_show", false);
    }

    public static String getBindPhoneInfo() {
        return preferences.getString("bind_phone_info", "");
    }

    public static void setBindPhoneShown(boolean shown) {
        // apply writes in the background, so the new value is readable at once but may reach disk
        // later.
        preferences.edit().putBoolean("is_show", shown).apply();
    }

    public static void setBindPhoneInfo(String bindPhoneInfo) {
        preferences.edit().putString("bind_phone_info", bindPhoneInfo).apply();
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}
