package com.ss.android.article.base.feature.update.model;

/**
 * Notification entry; the fields filled depend on its type.
 */
public final class Notice {
    public int type;
    public int count;
    public long updateTime;
    public long sortTime;
    public boolean read;

    public String text;
    public String thumbUrl;
    public int mediaType;
    public long modifyTime;

    public long userId;
    public String userName;
    public long id;
    public long commentId;
    public String content;
    public int mark;
    public long readTime;

    public String title;

    /** Group of the comment acted on, for a comment digg. */
    public long groupId;
    public boolean isDigg;
    /** Fields of an update publish (type 2) and forward (type 3). */
    public int source;
    public int forward;
    public long forumId;
    public String imageUris;
    public long dongtaiId;

    public Comment2 comment;
    public UpdateFeedItem thread;
    public boolean selected = false;
    /** The digg state from before a digg click; a digg on an already digged item is not sent. */
    public boolean deleted;

    public Notice(int type) {
        this.type = type;
    }

    /**
     * Builds a type 1 notice; a null user or comment leaves the matching ids at 0 and the name
     * null.
     */
    public Notice(long id, UserProfile user, Comment2 comment, String content) {
        type = 1;
        this.id = id;
        this.content = content;
        if (user != null) {
            userId = user.userId;
            userName = user.screenName;
        }
        if (comment != null) {
            commentId = comment.id;
        }
        mark = 0;
    }
}
