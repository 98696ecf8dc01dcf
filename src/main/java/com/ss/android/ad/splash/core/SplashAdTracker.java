/*
 * Reports the ads' events to the host in two ways. trackShow and trackClick each send one event
 * through the event callback and hand the ad's track urls to the track sender. addEvent instead
 * collects JSON events, which flush reports later as a batch. The instance's lock guards the
 * collected list.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.SplashEventCallback;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.track.TrackSender;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the tracked events of the ads and reports them, with the ads' track urls, through the
 * host's event callback.
 */
final class SplashAdTracker {

    private static final SplashAdTracker INSTANCE = new SplashAdTracker();

    private final List<JSONObject> events = new ArrayList<>();

    static SplashAdTracker getInstance() {
        return INSTANCE;
    }

    private SplashAdTracker() {
    }

    synchronized void reset() {
        events.clear();
    }

    synchronized void addEvent(JSONObject event) {
        events.add(event);
    }

    /**
     * Reports the collected events; with keep false they are dropped afterwards.
     */
    void flush(boolean keep) {
        List<JSONObject> sent;
        synchronized (this) {
            // Copied under the lock and reported outside it, so the host's callback never runs
            // while the lock is held, and events added in the meantime wait for the next flush.
            sent = new ArrayList<>(events);
            if (!keep) {
                events.clear();
            }
        }
        SplashEventCallback callback = SplashAdSettings.getEventCallback();
        if (callback == null) {
            return;
        }
        for (JSONObject event : sent) {
            // The value is the event's ad_id, or 0 when it has none.
            callback.onSplashEvent("splash_ad", "track_event", event.optLong("ad_id"), event);
        }
    }

    static void trackShow(SplashAd ad) {
        sendEvent(ad, "show", ad.getTrackUrls());
    }

    static void trackClick(SplashAd ad) {
        sendEvent(ad, "click", ad.getClickTrackUrls());
    }

    private static void sendEvent(SplashAd ad, String label, List<String> trackUrls) {
        SplashEventCallback callback = SplashAdSettings.getEventCallback();
        // Without a callback the event is not reported, but the track urls below are still sent.
        if (callback != null) {
            JSONObject ext = new JSONObject();
            try {
                ext.put("log_extra", ad.getLogExtra());
            } catch (Exception e) {
                // sent without log_extra
            }
            callback.onSplashEvent("splash_ad", label, ad.getId(), ext);
        }
        TrackSender sender = SplashAdSettings.getTrackSender();
        if (sender != null) {
            // The uid is null when no info supplier gives track info.
            sender.sendTrackUrls(SplashAdHolder.getInstance().getUid(), trackUrls);
        }
    }
}
