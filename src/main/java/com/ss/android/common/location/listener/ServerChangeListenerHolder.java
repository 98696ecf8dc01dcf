/*
 * CityLocationHelper calls it with state 0, the new city and null.
 */
package com.ss.android.common.location.listener;

/**
 * Told when the city the app runs for changes.
 */
public interface ServerChangeListenerHolder {
    void onServerChange(int state, String cityName, String extra);
}
