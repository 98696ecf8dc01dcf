/*
 * StatEvent fixed to the name comment_digg by its constructor; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventCommentDigg extends StatEvent {

    public EventCommentDigg() {
        super("comment_digg");
    }

}
