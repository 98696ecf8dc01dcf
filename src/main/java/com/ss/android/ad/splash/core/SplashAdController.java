/*
 * Reacts to the app lifecycle. Coming to the foreground queues a SplashAdRefreshTask on the shared
 * executor, and going to the background asks SplashAdHolder to save its values to preferences.
 */
package com.ss.android.ad.splash.core;

/**
 * Refreshes the ads when the app comes back to the foreground.
 */
public final class SplashAdController implements com.ss.android.ad.splash.SplashAdController {

    @Override
    public void onForeground() {
        SplashAdSettings.getExecutor().submit(new SplashAdRefreshTask(this));
    }

    @Override
    public void onBackground() {
        SplashAdHolder.getInstance().save();
    }
}
