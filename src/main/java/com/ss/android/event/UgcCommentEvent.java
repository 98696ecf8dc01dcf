/*
 * Plain holder pairing a thread id with its comment count, set by the constructor.
 */
package com.ss.android.event;

public class UgcCommentEvent {

    public UgcCommentEvent(String thread_id, int comment_count){
        this.thread_id = thread_id;
        this.comment_count = comment_count;
    }

    public int comment_count;
    public String thread_id;

}
