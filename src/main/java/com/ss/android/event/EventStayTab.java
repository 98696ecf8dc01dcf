/*
 * Defines a common event whose name is fixed to stay_tab.
 */
package com.ss.android.event;

public class EventStayTab extends EventCommon {
    public EventStayTab() {
        super("stay_tab");
    }
}
