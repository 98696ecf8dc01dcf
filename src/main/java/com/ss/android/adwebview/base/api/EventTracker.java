/*
 * Two methods the host implements to receive events; nothing here decides what is sent or when.
 */
package com.ss.android.adwebview.base.api;

import org.json.JSONObject;

/**
 * Where the ad web pages send their events: the classic form (category, tag, label, value, extra
 * value, extra json) and the newer named form with params.
 */
public interface EventTracker {
    void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEventV3(String event, JSONObject params);
}
