/*
 * Pairs an event name with a JSON object; both references are stored as given, with no copy or
 * null check.
 */
package com.ss.android.upload.event;

import org.json.JSONObject;

public final class JsonPayloadEvent {
    public String name;
    public JSONObject data;

    public JsonPayloadEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }
}
