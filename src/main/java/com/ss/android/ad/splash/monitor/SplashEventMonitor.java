/*
 * Wraps events for the host's SplashEventCallback. Every event goes out with the tag "splash_ad",
 * the value 0 and an ext object holding category and extra when they are given, and events are
 * dropped silently while no callback is set. monitorEvent sends its metric as the extra.
 * monitorException sends service_ad_exception with the key and the throwable's string form.
 */
package com.ss.android.ad.splash.monitor;

import com.ss.android.ad.splash.SplashEventCallback;
import com.ss.android.ad.splash.core.SplashAdSettings;

import org.json.JSONObject;

/**
 * Hands the splash ads' service events and exceptions to the host's event callback.
 */
public final class SplashEventMonitor {

    private static final SplashEventMonitor INSTANCE = new SplashEventMonitor();

    public static SplashEventMonitor getInstance() {
        return INSTANCE;
    }

    private SplashEventMonitor() {
    }

    /**
     * A timing or status event; category and metric are sent together as its extra.
     */
    public void monitorEvent(String event, JSONObject category, JSONObject metric) {
        logEvent(event, category, metric);
    }

    public void monitorException(Throwable throwable, String key) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("key", key);
            // String.valueOf turns a null throwable into "null", so the event is still sent.
            extra.put("exception", String.valueOf(throwable));
        } catch (Exception e) {
            // the event goes without its detail
        }
        logEvent("service_ad_exception", extra, null);
    }

    public void logEvent(String event, JSONObject category, JSONObject extra) {
        // The callback is read for each event, so one set later applies to the events that follow.
        SplashEventCallback callback = SplashAdSettings.getEventCallback();
        if (callback == null) {
            return;
        }
        JSONObject ext = new JSONObject();
        try {
            if (category != null) {
                ext.put("category", category);
            }
            if (extra != null) {
                ext.put("extra", extra);
            }
        } catch (Exception e) {
            // the event goes without its detail
        }
        callback.onSplashEvent("splash_ad", event, 0, ext);
    }
}
