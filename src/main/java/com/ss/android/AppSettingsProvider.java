/*
 * Read by the settings code to get both the server's settings JSON and the SharedPreferences those
 * settings are stored in.
 */
package com.ss.android;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Gives the app settings: the last settings the server sent, and the preferences they are kept in.
 */
public interface AppSettingsProvider {
    JSONObject getSettingsJson();

    SharedPreferences getAppSharedPreferences();
}
