/*
 * Gives the host a read-only view of a clicked SplashAd, made by SplashAdInteractionImpl when the
 * ad is clicked. Every getter forwards straight to the wrapped ad, so each value is read when it
 * is asked for, not captured when the wrapper is built.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.model.SplashAdShareInfo;

/**
 * What the host needs of a clicked splash ad to open its target.
 */
public final class SplashAdInfo {

    /**
     * Never replaced, and a null ad makes every getter throw a NullPointerException.
     */
    private final SplashAd ad;

    public SplashAdInfo(SplashAd ad) {
        this.ad = ad;
    }

    public long getAdId() {
        return ad.getId();
    }

    public String getLogExtra() {
        return ad.getLogExtra();
    }

    public String getOpenUrl() {
        return ad.getOpenUrl();
    }

    /**
     * 1 opens the url as a schema, 2 as a web page.
     */
    public int getOpenType() {
        return ad.getOpenType();
    }

    public String getWebUrl() {
        return ad.getWebUrl();
    }

    public String getWebTitle() {
        return ad.getWebTitle();
    }

    public int getInterceptFlag() {
        return ad.getInterceptFlag();
    }

    public SplashAdShareInfo getShareInfo() {
        return ad.getShareInfo();
    }
}
