/*
 * Static entry point for splash ads: init pushes the config into SplashAdSettings and resends
 * saved track URLs. The getters hand out one lazily created SplashAdData and one controller shared
 * by all callers, and a new loader on every call.
 */
package com.ss.android.ad.splash;

import android.content.Context;

import com.ss.android.ad.splash.core.SplashAdLoader;
import com.ss.android.ad.splash.core.SplashAdSettings;
import com.ss.android.ad.splash.core.track.TrackSender;

/**
 * Entry of the splash ads: set them up once, then get their parts.
 */
public final class SplashAdFactory {

    private static SplashAdData splashData;
    /**
     * Holds the core controller class, which getSplashController returns as this package's
     * SplashAdController interface.
     */
    private static com.ss.android.ad.splash.core.SplashAdController controller;

    private SplashAdFactory() {
    }

    /**
     * Sets the ads up with the config and resends the track urls left from earlier runs.
     */
    public static void init(Context context, SplashAdConfig config) {
        SplashAdSettings.init(context, config);
        TrackSender sender = SplashAdSettings.getTrackSender();
        // When the settings give no track sender, no saved URLs are resent.
        if (sender != null) {
            sender.sendSavedTrackUrls();
        }
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SplashAdData getSplashData(Context context) {
        if (splashData == null) {
            splashData = new SplashAdData();
        }
        return splashData;
    }

    public static synchronized SplashAdController getSplashController(Context context) {
        if (controller == null) {
            controller = new com.ss.android.ad.splash.core.SplashAdController();
        }
        return controller;
    }

    public static SplashAdLoader getSplashLoader(Context context) {
        return new SplashAdLoader();
    }
}
