/*
 * StatEvent fixed to the name comment_detail_close by its constructor; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventCommentDetailClose extends StatEvent{
    public EventCommentDetailClose() {
        super("comment_detail_close");
    }
}
