/*
 * EventCommon subclass whose only role is to supply the name comment_delete_confirm.
 */
package com.ss.android.event;

public class EventCommentDeleteConfirm extends EventCommon {
    public EventCommentDeleteConfirm() {
        super("comment_delete_confirm");
    }
}
