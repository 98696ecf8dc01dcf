/*
 * Interface for app lifecycle signals, foreground and background, with no arguments.
 */
package com.ss.android.ad.splash;

/**
 * Told when the app goes to the background and comes back.
 */
public interface SplashAdController {

    void onForeground();

    void onBackground();
}
