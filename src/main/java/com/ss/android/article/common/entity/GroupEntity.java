/*
 * A group's id, title, thumbnail, open url and media type, as the server sends them.
 */
package com.ss.android.article.common.entity;

/**
 * A group (article or video) as the server sends it inside posts and topic pages.
 */
public class GroupEntity {
    public long group_id;
    public String title;
    public String thumb_url;
    public String open_url;
    /**
     * 1 for an article, 2 for a video.
     */
    public int media_type;
}
