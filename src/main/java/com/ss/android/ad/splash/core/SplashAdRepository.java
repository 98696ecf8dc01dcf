/*
 * Answers a show request with the ad to show: either the cached one from SplashAdManager, or one
 * reloaded by loadAd while the caller waits. It also gathers the request's status flags and the
 * outcome of the waited load. resetStatus clears these, and reportStatus sends them as one
 * service_ad_load_status event.
 */
package com.ss.android.ad.splash.core;

import android.support.annotation.Nullable;

import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.monitor.SplashEventMonitor;

import org.json.JSONObject;

/**
 * The ad for a show request: the cached one, or one loaded while the caller waits; it keeps the
 * status flags of the request for the report.
 */
final class SplashAdRepository {

    private static final SplashAdRepository INSTANCE = new SplashAdRepository();

    /**
     * Static, unlike statusFlags, and resetStatus leaves it alone, so it counts waited loads for
     * the whole process.
     */
    private static int asyncLoadCount;
    private static String asyncFailReason;
    private static boolean asyncTimeout;
    private static boolean asyncSkipped;
    private int statusFlags;

    static SplashAdRepository getInstance() {
        return INSTANCE;
    }

    private SplashAdRepository() {
    }

    @Nullable
    SplashAd getCachedAd() {
        return SplashAdManager.getInstance().getCachedAd();
    }

    /**
     * Reads the ads kept on the device when they have not been read yet.
     */
    void prepare() {
        LocalSplashAdLoader.loadLocalData();
    }

    /**
     * Loads the ads anew (waited for by the show request).
     */
    @Nullable
    SplashAd loadAd() {
        SplashAdManager manager = SplashAdManager.getInstance();
        // Nothing is downloaded here: only ads whose image is already on the device and that have
        // not expired stay.
        manager.updateData(manager.getCurrentData(), System.currentTimeMillis(), false);
        return manager.getCachedAd();
    }

    static synchronized void resetStatus() {
        INSTANCE.statusFlags = 0;
        asyncFailReason = null;
        asyncTimeout = false;
        asyncSkipped = false;
    }

    synchronized void addStatusFlag(int flag) {
        // Flags combine by OR: adding 1 then 4 leaves 5, and adding the same flag twice changes
        // nothing.
        statusFlags |= flag;
    }

    /**
     * At most the configured number of loads may be waited for.
     */
    static synchronized boolean canLoadAsync() {
        // With the default maximum of 1, this is true until onAsyncLoadStart has run once, and
        // false after that.
        return asyncLoadCount < SplashAdSettings.getMaxRealtimeCount();
    }

    static synchronized void onAsyncLoadStart() {
        asyncLoadCount++;
    }

    static synchronized void onAsyncLoadSkipped() {
        asyncSkipped = true;
    }

    static synchronized void onAsyncLoadFailed(String reason) {
        asyncFailReason = reason;
    }

    static synchronized void onAsyncLoadTimeout() {
        asyncTimeout = true;
    }

    synchronized void reportStatus() {
        try {
            JSONObject extra = new JSONObject();
            // The async flags are sent as 1 or 0, and fail_reason is sent only when one was
            // recorded.
            extra.put("status", statusFlags);
            extra.put("async_skipped", asyncSkipped ? 1 : 0);
            extra.put("async_timeout", asyncTimeout ? 1 : 0);
            if (asyncFailReason != null) {
                extra.put("fail_reason", asyncFailReason);
            }
            SplashEventMonitor.getInstance().monitorEvent("service_ad_load_status", extra, null);
        } catch (Exception e) {
            // a report that can't be built is left out
        }
    }
}
