/*
 * StatEvent preset to the rt_post_replyed_reply name, adding no other fields.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventRtReplyedReply extends StatEvent {
    public EventRtReplyedReply() {
        super(EventCommon.EVENT_RT_POST_REPLYED_REPLY);
    }
}
