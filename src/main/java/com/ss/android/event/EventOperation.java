/*
 * Event builder for operation click events; the two constants are event names, and report only
 * calls the EventBase report.
 */
package com.ss.android.event;

public class EventOperation extends EventBase {

    private static final String TAG = "EventBase";

    public EventOperation(String eventName) {
        super(eventName);
    }

    public static final String EVENT_OPERATION_MAIN_CLICK = "activity_category_click";
    public static final String EVENT_OPERATION_PERSONAL_CLICK = "activity_mine_tab_click";

    @Override
    public void report() {
        super.report();
    }

}
