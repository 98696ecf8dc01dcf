/*
 * Lets an image displayer report back that a splash image failed to show.
 */
package com.ss.android.ad.splash;

/**
 * Told when a splash image could not be shown.
 */
public interface SplashImageCallback {

    void onError();
}
