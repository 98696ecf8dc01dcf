/*
 * Interface the hosting activity implements; the pages and the detail panel call it to move
 * counter and scroll state between them.
 */
package com.ss.android.auto.ugc.video.service;

/**
 * What the UGC video pages and their detail panel ask of the activity that hosts them.
 */
public interface UgcDetailCallback {

    /** Lets the feed/profile switch scroll or holds it in place. */
    void setCanScroll(boolean scroll);

    /** A digg was made on the page; the detail panel shows it. */
    void refreshDigg();

    /** The panel changed a counter; the current page shows the new value. */
    void updatePageDetailCommentState();

    /**
     * As the comment update, for the digg counter.
     */
    void updatePageDetailDiggState();

    /**
     * As the comment update, for the share counter.
     */
    void updatePageDetailShareState();

    /** Comments of the group changed; only the page showing it refreshes. */
    void onCommentUpdated(String groupId);

    /** The detail panel asked to delete the group's video; the page showing it deletes it. */
    void deleteVideo(String groupId);
}
