/*
 * StatEvent preset to the rt_follow name, adding no other fields.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventFollow extends StatEvent {
    public EventFollow() {
        super(EventCommon.EVENT_FOLLOW);
    }
}
