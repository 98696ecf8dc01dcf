/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queues playback log events and tells the listener when one arrives.
 */
public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();

    private JSONArray events = new JSONArray();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addEvent(JSONObject event) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            events.put(event);
        }
        Listener current = listener;
        if (current != null) {
            current.onEvent();
        }
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray result = events;
        events = new JSONArray();
        return result;
    }

    public interface Listener {
        void onEvent();
    }
}
