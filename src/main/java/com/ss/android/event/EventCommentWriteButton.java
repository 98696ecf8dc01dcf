/*
 * StatEvent subclass whose constructor fixes the event name; it adds no parameters of its own.
 */
package com.ss.android.event;

import com.ss.adnroid.event.StatEvent;

/**
 * Event comment_write_button
 */
public class EventCommentWriteButton extends StatEvent {

    public EventCommentWriteButton() {
        super("comment_write_button");
    }
}
