/*
 * Host-side entry for showing an ad: set the callback first through the chainable setter, then ask
 * for the view, which may be null.
 */
package com.ss.android.ad.splash;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

/**
 * Creates the view of the splash ad to show now, or null when there is no ad to show.
 */
public interface SplashAdViewFactory {

    SplashAdViewFactory setSplashAdCallback(SplashAdCallback callback);

    @Nullable
    ViewGroup createSplashAdView(Context context);
}
