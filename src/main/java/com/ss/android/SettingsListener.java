/*
 * Implementations hold one group of settings values and move it between SharedPreferences, an
 * editor and the server's JSON. The two default hooks do nothing unless overridden.
 */
package com.ss.android;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * A part of the app settings: it reads and writes its values with the app's preferences and
 * takes new values from the settings the server sends.
 */
public interface SettingsListener {
    void loadSettings(SharedPreferences preferences);

    void saveSettings(SharedPreferences.Editor editor);

    /**
     * Takes the values it knows from settings; true when any of them changed.
     */
    boolean parseSettings(JSONObject settings);

    /**
     * Told when new settings have been taken and saved.
     */
    default void onSettingsUpdated() {
    }

    /**
     * Told when the app has been activated (its first start was reported).
     */
    default void onAppActivated() {
    }
}
