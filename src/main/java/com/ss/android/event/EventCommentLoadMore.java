/*
 * EventCommon subclass whose only role is to supply the name comment_loadmore.
 */
package com.ss.android.event;

public class EventCommentLoadMore extends EventCommon {
    public EventCommentLoadMore() {
        super("comment_loadmore");
    }
}
