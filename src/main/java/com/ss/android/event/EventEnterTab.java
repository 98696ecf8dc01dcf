/*
 * EventCommon preset to the enter_tab event name, adding no fields.
 */
package com.ss.android.event;

public class EventEnterTab extends EventCommon {
    public EventEnterTab() {
        super(EventCommon.EVENT_ENTER_TAB);
    }
}
