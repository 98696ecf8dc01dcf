/*
 * Counts show requests, successes and failures for the whole process, each changed under the
 * instance's lock. reportShowStatus sends one service_ad_show_status event with the given status
 * and a reading of all three counters taken at the same moment. The counters are never reset, so
 * each report carries the totals since the process started.
 */
package com.ss.android.ad.splash.monitor;

import org.json.JSONObject;

/**
 * Counts the show requests and reports how each ended (0 shown, 7 the ad could not be bound).
 */
public final class SplashAdMonitor {

    private static final SplashAdMonitor INSTANCE = new SplashAdMonitor();

    private int showRequestCount;
    private int showSuccessCount;
    private int showFailCount;

    public static SplashAdMonitor getInstance() {
        return INSTANCE;
    }

    private SplashAdMonitor() {
    }

    public synchronized void beginShow() {
        showRequestCount++;
    }

    public synchronized void onShowSuccess() {
        showSuccessCount++;
    }

    public synchronized void onShowFail() {
        showFailCount++;
    }

    public static void reportShowStatus(int status) {
        JSONObject category = new JSONObject();
        try {
            category.put("show_status", status);
            // This is the same lock the synchronized counter methods use, so the three values come
            // from the same moment.
            synchronized (INSTANCE) {
                category.put("show_request_count", INSTANCE.showRequestCount);
                category.put("show_success_count", INSTANCE.showSuccessCount);
                category.put("show_fail_count", INSTANCE.showFailCount);
            }
        } catch (Exception e) {
            // the event goes without its detail
        }
        SplashEventMonitor.getInstance().monitorEvent("service_ad_show_status", category, null);
    }
}
