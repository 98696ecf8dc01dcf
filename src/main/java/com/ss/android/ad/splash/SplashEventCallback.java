/*
 * The one hook through which SplashAdTracker hands each event, with the ad id as its value, to the
 * host.
 */
package com.ss.android.ad.splash;

import org.json.JSONObject;

/**
 * Receives the events of the splash ads, to be reported by the host.
 */
public interface SplashEventCallback {

    void onSplashEvent(String tag, String label, long value, JSONObject extJson);
}
