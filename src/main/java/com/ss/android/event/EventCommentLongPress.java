/*
 * EventCommon subclass whose only role is to supply the name comment_longpress.
 */
package com.ss.android.event;

public class EventCommentLongPress extends EventCommon {
    public EventCommentLongPress() {
        super("comment_longpress");
    }
}
