/*
 * StatEvent fixed to the name comment_delete by its constructor; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventCommentDelete extends StatEvent {

    public EventCommentDelete() {
        super("comment_delete");
    }

}
