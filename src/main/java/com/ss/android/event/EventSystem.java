/*
 * Builds the system_event event with an event_id and optional extra and params fields, each
 * serialized as a JSON string.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSystem extends EventBuilder {
    private static final String TAG = "EventWenDa";

    public EventSystem() {
        super("system_event");
    }

    public EventSystem event_id(String value) {
        set("event_id", value);
        return this;
    }

    /**
     * A null or empty map leaves extra_params unset.
     */
    public EventSystem event_extra(HashMap extras) {
        if (extras != null && !extras.isEmpty()) {
            set("extra_params", new JSONObject(extras).toString());
        }
        return this;
    }

    /**
     * Reads the arguments as key, value pairs, with even indexes as keys and odd indexes as
     * values. For example, ("a", "1", "b") yields {"a":"1"}, dropping the unpaired last key. A
     * repeated key keeps its later value, and a put that throws skips only that pair.
     */
    public EventSystem event_extra(String... extras) {
        if (extras != null && extras.length != 0) {
            JSONObject jsonObject = new JSONObject();
            String key = null;
            for (int i = 0; i < extras.length; i++) {
                if (i % 2 == 0) {
                    key = extras[i];
                } else {
                    try {
                        jsonObject.put(key, extras[i]);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            set("extra_params", jsonObject.toString());
        }
        return this;
    }

    /**
     * Parses and reserializes jsonStr, so only valid JSON is stored, in normalized form; invalid
     * input leaves event_params unset.
     */
    public EventSystem event_params(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                set("event_params", new JSONObject(jsonStr).toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return this;
    }

    @Override // com.ss.adnroid.event.EventBuilder
    public void report() {
        super.report();
    }
}
