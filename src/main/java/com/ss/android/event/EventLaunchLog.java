/*
 * Launch-log event builder with two chained setters; pageId writes the key pag_id, not page_id.
 */
package com.ss.android.event;

import com.ss.adnroid.event.EventBuilder;

public class EventLaunchLog extends EventBuilder {
    public EventLaunchLog(String event) {
        super(event);
    }

    public EventLaunchLog gdLabel(String gdLabel){
        set("gd_label",gdLabel);
        return this;
    }

    public EventLaunchLog pageId(String pageId){
        set("pag_id",pageId);
        return this;
    }
}
