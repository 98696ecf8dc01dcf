/*
 * Holds the in-memory ad list and picks the ad to show. updateData filters a candidate list by
 * expiry and by whether each ad's image file exists, downloading missing images when asked, and
 * then replaces the held list. getCachedAd returns the first valid ad, unless the list-wide expiry
 * set by the loader has passed.
 */
package com.ss.android.ad.splash.core;

import android.support.annotation.Nullable;

import com.ss.android.ad.splash.core.model.SplashAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the ads in memory and answers which one to show now; with none it answers "no ad".
 */
public final class SplashAdManager {

    private static volatile SplashAdManager instance;

    /**
     * Never null: it starts as an empty list, and null input turns into one.
     */
    private List<SplashAd> adList = Collections.emptyList();
    private long expiredTime;
    private long pendingPeriod;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    private SplashAdManager() {
    }

    public synchronized void setSplashAdList(@Nullable List<SplashAd> list) {
        // Copied, so later changes to the caller's list do not reach the held one.
        adList = list != null ? new ArrayList<>(list) : Collections.<SplashAd>emptyList();
    }

    public synchronized List<SplashAd> getCurrentData() {
        // The held list itself, not a copy.
        return adList;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setPendingPeriod(long pendingPeriod) {
        this.pendingPeriod = pendingPeriod;
    }

    public long getPendingPeriod() {
        return pendingPeriod;
    }

    /**
     * Keeps of the given ads those whose image is on the device, dropping those that have expired
     * by now (milliseconds); with download set, images not yet on the device are fetched first.
     */
    public void updateData(List<SplashAd> list, long now, boolean download) {
        List<SplashAd> kept = new ArrayList<>();
        if (list != null) {
            for (SplashAd ad : list) {
                // Per-ad expiry is in seconds while now is in milliseconds: an expireTimestamp of
                // 1,000 drops the ad once now reaches 1,000,000. A value of 0 or less means no
                // expiry.
                if (ad.getExpireTimestamp() > 0 && ad.getExpireTimestamp() * 1000L <= now) {
                    continue;
                }
                String path = SplashAdLoader.localPathOf(ad);
                // Whether or not a download runs here, the file check below decides whether the ad
                // stays.
                if (path != null && !new File(path).exists() && download && SplashAdSettings.getNetwork() != null) {
                    SplashAdSettings.getNetwork().download(ad.getImageUrl(), path);
                }
                // Ads with no image url give a null path, and they are always dropped.
                if (path != null && new File(path).exists()) {
                    ad.setLocalPath(path);
                    kept.add(ad);
                }
            }
        }
        setSplashAdList(kept);
    }

    /**
     * The first ad that can be shown now, or null.
     */
    @Nullable
    public synchronized SplashAd getCachedAd() {
        // An expiredTime of 0 means there is no list-wide expiry.
        if (expiredTime > 0 && System.currentTimeMillis() > expiredTime) {
            return null;
        }
        for (SplashAd ad : adList) {
            if (ad.isValid()) {
                return ad;
            }
        }
        return null;
    }
}
