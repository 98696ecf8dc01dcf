/* Stand-in for the video preloader (part of the video engine, which plays nothing here). */
package com.ss.ttpreloader.preloader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queues the preloader's log events.
 */
public class PreloaderEventManager {
    public static final PreloaderEventManager instance = new PreloaderEventManager();

    private JSONArray events = new JSONArray();

    public synchronized void addEvent(JSONObject event) {
        if (event != null) {
            events.put(event);
        }
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray result = events;
        events = new JSONArray();
        return result;
    }
}
