/*
 * StatEvent preset to the reply_digg name, adding no other fields.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventReplyDigg extends StatEvent {
    public EventReplyDigg() {
        super(EventCommon.EVENT_REPLY_DIGG);
    }
}
