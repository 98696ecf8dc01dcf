/*
 * Notified on the main thread once a requested scene's script is installed or found already
 * installed.
 */
package com.ss.android.lua;

public interface LuaLoadCallback {
    void onLoaded();
}
