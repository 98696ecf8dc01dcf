/*
 * StatEvent whose constructor fixes the event name clk_event; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventClick extends StatEvent {

    public EventClick() {
        super("clk_event");
    }

}
