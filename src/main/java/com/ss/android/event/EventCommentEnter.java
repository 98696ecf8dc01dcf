/*
 * StatEvent fixed to the name comment_enter by its constructor; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventCommentEnter extends StatEvent {

    public EventCommentEnter() {
        super("comment_enter");
    }

}
