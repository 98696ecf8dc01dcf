/*
 * Defines a common event whose name is fixed to show_event.
 */
package com.ss.android.event;

public class EventShow extends EventCommon {
    public EventShow() {
        super("show_event");
    }
}
