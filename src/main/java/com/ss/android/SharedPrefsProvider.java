/*
 * A single getter for the settings SharedPreferences, so callers depend on this interface instead
 * of on the app data class.
 */
package com.ss.android;

import android.content.SharedPreferences;

/**
 * Gives the app's settings preferences to code that cannot reach the app data directly; the app
 * data registers it in the ProviderRegistry.
 */
public interface SharedPrefsProvider {
    SharedPreferences getPreferences();
}
