/*
 * EventCommon subclass whose only role is to supply the name comment_longpress_copy.
 */
package com.ss.android.event;

public class EventCommentLongPressCopy  extends EventCommon {
    public EventCommentLongPressCopy() {
        super("comment_longpress_copy");
    }
}
