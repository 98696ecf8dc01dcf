/*
 * StatEvent fixed to the name comment_close by its constructor; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventCommentClose extends StatEvent {

    public EventCommentClose() {
        super("comment_close");

    }

}
