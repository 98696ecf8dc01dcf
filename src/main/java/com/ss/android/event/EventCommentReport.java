/*
 * StatEvent fixed to the name comment_report by its constructor; it adds no parameters.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

public class EventCommentReport extends StatEvent{
    public EventCommentReport() {
        super("comment_report");
    }
}
