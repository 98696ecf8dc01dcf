/*
 * Host hook for track info; a null result makes SplashAdHolder.getUid return null.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.track.SplashTrackInfo;

/**
 * Supplies the ids that the track urls are filled with.
 */
public interface SplashInfoSupplier {

    SplashTrackInfo getTrackInfo();
}
