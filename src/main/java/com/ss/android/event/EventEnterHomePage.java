/*
 * EventCommon preset to the enter_homepage event name, adding no fields.
 */
package com.ss.android.event;

public class EventEnterHomePage extends EventCommon {
    public EventEnterHomePage() {
        super(EventCommon.EVENT_ENTER_HOMEPAGE);
    }
}
