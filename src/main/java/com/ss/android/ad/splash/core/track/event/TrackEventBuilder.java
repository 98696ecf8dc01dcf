/*
 * A chained builder for one ad event as JSON, with ad_id, type and a timestamp in milliseconds.
 * Fields that were never set come out as 0. Each build() makes a new object, so one builder can
 * produce several events.
 */
package com.ss.android.ad.splash.core.track.event;

import org.json.JSONObject;

/**
 * Builds one tracked event of an ad: its id and its type.
 */
public final class TrackEventBuilder {

    private long adId;
    private int type;

    public TrackEventBuilder setAdId(long adId) {
        this.adId = adId;
        return this;
    }

    public TrackEventBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public JSONObject build() {
        JSONObject event = new JSONObject();
        try {
            event.put("ad_id", adId);
            event.put("type", type);
            // The time is taken when build() runs, not when the setters were called.
            event.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            // left as far as built
        }
        return event;
    }
}
