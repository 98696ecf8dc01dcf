/*
 * Plain holder pairing a thread id with its digg count; both fields are public.
 */
package com.ss.android.event;

public class UgcDiggEvent {

    public UgcDiggEvent(String thread_id, int digg_count){
        this.thread_id = thread_id;
        this.digg_count = digg_count;
    }

    public int digg_count;
    public String thread_id;
}
