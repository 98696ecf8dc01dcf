/*
 * EventCommon subclass whose only role is to supply the name comment_delete_cancel.
 */
package com.ss.android.event;

public class EventCommentDeleteCancel extends EventCommon {
    public EventCommentDeleteCancel() {
        super("comment_delete_cancel");
    }
}
