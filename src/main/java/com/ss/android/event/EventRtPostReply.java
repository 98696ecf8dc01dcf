/*
 * StatEvent preset to the rt_post_reply name, adding no other fields.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventRtPostReply extends StatEvent {
    public EventRtPostReply() {
        super(EventCommon.EVENT_RT_POST_REPLY);
    }
}
