/*
 * StatEvent fixed to the name comment_detail_enter by its constructor; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventCommentDetailEnter extends StatEvent{
    public EventCommentDetailEnter() {
        super("comment_detail_enter");
    }
}
