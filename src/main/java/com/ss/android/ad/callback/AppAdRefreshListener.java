/*
 * Single-method listener interface, with no arguments, called after a refresh.
 */
package com.ss.android.ad.callback;

/**
 * Told when the app ads (the download and promotion entries) have been refreshed.
 */
public interface AppAdRefreshListener {
    void onAppAdRefreshed();
}
