/*
 * Lazily created singleton that forwards analytics events to the event logger, converting the
 * string attribute map into a JSON object.
 */
package com.android.ttcjpaysdk.cjutils;

import com.ss.android.common.event.EventLogger;

import java.util.Map;

import org.json.JSONObject;

public final class EventReporter {
    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until getInstance is first called.
     */
    static final class InstanceHolder {
        static EventReporter INSTANCE = new EventReporter();
    }

    public static void reportEvent(String eventName, Map<String, String> attr) {
        EventLogger.onEvent(eventName, new JSONObject(attr));
    }
}
