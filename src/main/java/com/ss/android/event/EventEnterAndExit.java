/*
 * Builds app enter and exit events and times the gap between them. Constructing an app_enter event
 * saves the current time in a static field, and reporting an app_exit event adds stay_time in
 * whole seconds since that moment.
 */
package com.ss.android.event;

import com.ss.adnroid.event.EventBuilder;

public class EventEnterAndExit extends EventBuilder {

    private static final String TAG = "EventEnterAndExit";
    /**
     * Static, so the start time outlives the app_enter instance and the later app_exit instance
     * can read it. It stays 0 until the first app_enter.
     */
    private static long appUseDuration;

    public EventEnterAndExit(String event) {
        super(event);
        if ("app_enter".equals(event)) {
            appUseDuration = System.currentTimeMillis();
        }
    }

    public EventEnterAndExit enter_from(String value) {
        set("enter_from", value);
        return this;
    }

    public EventEnterAndExit operation(String value) {
        set("operation", value);
        return this;
    }

    public EventEnterAndExit stay_time(String stay_time) {
        set("stay_time", stay_time);
        return this;
    }


    @Override
    public void report() {
        if ("app_exit".equals(getEventName())) {
            // With no earlier app_enter the value is still 0, so stay_time is skipped. Integer
            // division truncates, so 125500 ms gives "125".
            if (appUseDuration > 100) {
                long duration = System.currentTimeMillis() - appUseDuration;
                stay_time(String.valueOf(duration / 1000));
            }
        }
        super.report();
    }


}
