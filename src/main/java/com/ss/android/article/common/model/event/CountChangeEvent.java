/*
 * Bus event holding a group's id together with its new comment and digg counts.
 */
package com.ss.android.article.common.model.event;

/**
 * Posted on the message bus when the comment and digg counts of a group changed, so the pages
 * showing the group can update them.
 */
public class CountChangeEvent {
    public String groupId;
    public int commentCount;
    public int diggCount;
}
