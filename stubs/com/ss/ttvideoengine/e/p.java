/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.e;

import com.ss.ttvideoengine.h.b;

import java.util.Map;

import org.json.JSONObject;

/**
 * Network client the engine uses to fetch video info. The base methods do nothing; a client
 * overrides them.
 */
public abstract class p {

    public void a(String url, a callback) {
    }

    public void a(String url, Map<String, String> headers, a callback) {
    }

    /**
     * Cancels the request in flight.
     */
    public void a() {
    }

    public interface a {
        void onCompletion(JSONObject json, b error);
    }
}
