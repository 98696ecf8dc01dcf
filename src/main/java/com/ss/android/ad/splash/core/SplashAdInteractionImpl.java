/*
 * Forwards a shown ad's click or end to the host's SplashAdCallback, but only the first of the two
 * gets through. Once ended is set, every later click or end is ignored.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.SplashAdCallback;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.core.model.SplashAd;

/**
 * Passes what the user does with a shown ad on to the host's callback.
 */
final class SplashAdInteractionImpl {

    private final SplashAdView view;
    private final SplashAdCallback callback;
    private boolean ended;

    SplashAdInteractionImpl(SplashAdView view, SplashAdCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    void onAdClick(SplashAd ad) {
        if (ended) {
            return;
        }
        ended = true;
        // The click is tracked before the host is told, so it is reported even if the host's
        // handler throws.
        SplashAdTracker.trackClick(ad);
        callback.onSplashAdClick(new SplashAdInfo(ad));
    }

    /**
     * The display time ran out or the user skipped the ad.
     */
    void onAdEnd() {
        if (ended) {
            return;
        }
        ended = true;
        callback.onSplashAdEnd();
    }
}
