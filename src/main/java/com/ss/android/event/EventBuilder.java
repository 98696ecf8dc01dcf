package com.ss.android.event;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The tab event of an activity's page. Its params start as the event params the activity carries in
 * its intent (EventParams.EXTRA_EVENT_PARAMS); report() sends them as an enter_tab event and keeps
 * them on the activity, so the next builder of the same activity reads what this one left.
 */
public class EventBuilder extends EventCommon {
    private final Activity activity;
    private final HashMap<String, Object> params = new HashMap<>();

    @SuppressWarnings("unchecked")
    public EventBuilder(Activity activity) {
        super(EVENT_ENTER_TAB);
        this.activity = activity;
        Intent intent = activity != null ? activity.getIntent() : null;
        Serializable stored = intent != null ? intent.getSerializableExtra(EventParams.EXTRA_EVENT_PARAMS) : null;
        if (stored instanceof Map) {
            params.putAll((Map<String, Object>) stored);
        }
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public EventBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EventBuilder removeParam(String key) {
        params.remove(key);
        return this;
    }

    @Override
    public void report() {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
        Intent intent = activity != null ? activity.getIntent() : null;
        if (intent != null) {
            intent.putExtra(EventParams.EXTRA_EVENT_PARAMS, new HashMap<>(params));
        }
        super.report();
    }
}
