/*
 * StatEvent preset to the reply_delete name, adding no other fields.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventReplyDelete extends StatEvent {
    public EventReplyDelete() {
        super(EventCommon.EVENT_REPLY_DELETE);
    }
}
