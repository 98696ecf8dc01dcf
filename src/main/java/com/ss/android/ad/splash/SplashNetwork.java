/*
 * Host network calls that the core reaches only through SplashAdSettings.Network, which gives them
 * other names. The three marked WorkerThread are meant for background threads, and checkReachable
 * is the call that sends a track url.
 */
package com.ss.android.ad.splash;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import org.json.JSONObject;

/**
 * The host's network: fetches the ad list, downloads the ad files, sends track urls and posts JSON.
 */
public interface SplashNetwork {

    @WorkerThread
    SplashAdResponse fetchSplash(@NonNull String primaryUrl);

    @WorkerThread
    boolean downloadFile(@NonNull String url, @NonNull String destination);

    @WorkerThread
    boolean checkReachable(@NonNull String url);

    SplashAdResponse fetchRealtimeSplash(@NonNull String url, JSONObject postBody);
}
