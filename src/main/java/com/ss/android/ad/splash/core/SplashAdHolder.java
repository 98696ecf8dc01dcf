/*
 * Process-wide store of the server's last ad list, kept as JSON text along with its expiry,
 * pending period, show interval and last show time, all mirrored in one preferences file. The
 * values are read once, when the singleton is made. setLocalData changes them only in memory; they
 * reach disk when save runs, either called directly or through onShow.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.ad.splash.core.model.SplashAd;

import org.json.JSONArray;

import java.util.List;

/**
 * Keeps the last ad list the server gave, with its expiry and show intervals, across launches.
 */
public final class SplashAdHolder {

    private static final String SP_NAME = "splash_ad_sp";
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built holder.
     */
    private static volatile SplashAdHolder instance;

    private String localData;
    private long expiredTime;
    private long pendingPeriod;
    private long splashInterval;
    private long lastShowTime;

    public static SplashAdHolder getInstance() {
        if (instance == null) {
            synchronized (SplashAdHolder.class) {
                if (instance == null) {
                    instance = new SplashAdHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Without a context (before SplashAdSettings.init) nothing is read: localData stays null
     * rather than the empty string, and all times stay 0.
     */
    private SplashAdHolder() {
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            localData = sp.getString("splash_ad_data", "");
            expiredTime = sp.getLong("splash_ad_expired_time", 0);
            pendingPeriod = sp.getLong("splash_ad_pending_period", 0);
            splashInterval = sp.getLong("splash_ad_interval", 0);
            lastShowTime = sp.getLong("splash_ad_last_show_time", 0);
        }
    }

    private static SharedPreferences getPrefs() {
        Context context = SplashAdSettings.getContext();
        return context != null ? context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) : null;
    }

    public String getLocalSplashAdData() {
        return localData;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getPendingPeriod() {
        return pendingPeriod;
    }

    public long getSplashInterval() {
        return splashInterval;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * The install id the track urls are sent for.
     */
    public String getUid() {
        // Null when no supplier is configured or the supplier gives no track info; track urls are
        // then sent with a null uid.
        if (SplashAdSettings.getInfoSupplier() != null && SplashAdSettings.getInfoSupplier().getTrackInfo() != null) {
            return SplashAdSettings.getInfoSupplier().getTrackInfo().getInstallId();
        }
        return null;
    }

    /**
     * Keeps a new ad list (the server's JSON) with its times; written out on the next save.
     */
    void setLocalData(JSONArray data, long expired, long pending, long interval) {
        // A null list is kept as the empty string, the same value a first read gives when nothing
        // is stored.
        localData = data != null ? data.toString() : "";
        expiredTime = expired;
        pendingPeriod = pending;
        splashInterval = interval;
    }

    void onShow() {
        // Stamped and saved at once, so the show time does not wait for the next save elsewhere.
        lastShowTime = System.currentTimeMillis();
        save();
    }

    /**
     * Writes what is held to the preferences.
     */
    void save() {
        SharedPreferences sp = getPrefs();
        // With no context the values stay only in memory.
        if (sp == null) {
            return;
        }
        // All five values go in one edit, and apply writes them to disk asynchronously.
        sp.edit().putString("splash_ad_data", localData)
                .putLong("splash_ad_expired_time", expiredTime)
                .putLong("splash_ad_pending_period", pendingPeriod)
                .putLong("splash_ad_interval", splashInterval)
                .putLong("splash_ad_last_show_time", lastShowTime)
                .apply();
    }
}
