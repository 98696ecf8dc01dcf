/*
 * EventCommon subclass whose only role is to supply the name comment_enter_diggers.
 */
package com.ss.android.event;

public class EventCommentEnterDiggers  extends EventCommon {
    public EventCommentEnterDiggers() {
        super("comment_enter_diggers");
    }
}
