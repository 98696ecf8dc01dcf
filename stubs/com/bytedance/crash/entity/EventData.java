// Outside SDK (crash reporting library, served by no registry): its EventData, the JSON of one
// crash event with its header.
package com.bytedance.crash.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {
    private final JSONObject mJson;

    public EventData() {
        this(new JSONObject());
    }

    public EventData(JSONObject json) {
        mJson = json != null ? json : new JSONObject();
    }

    public EventData put(String key, Object value) {
        if (key != null) {
            try {
                mJson.put(key, value);
            } catch (JSONException ignored) {
                // a value JSON cannot hold is left out
            }
        }
        return this;
    }

    public EventData setHeader(HeaderBuilder header) {
        return put("header", header != null ? header.build() : null);
    }

    public JSONObject getJson() {
        return mJson;
    }
}
