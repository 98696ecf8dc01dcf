/*
 * Parses a comment on an update from JSON, rejecting entries that lack a positive id or an author
 * object.
 */
package com.ss.android.article.base.feature.update.model;

import org.json.JSONObject;

/**
 * A comment on an update: who wrote it, to whom it replies, its text and its diggs.
 */
public class Comment {
    public final long id;
    public UpdateUser user;
    public UpdateUser replyUser;
    public String content;
    public long createTime;
    public int diggCount;
    public boolean userDigg;

    public Comment(long id) {
        this.id = id;
    }

    /**
     * Reads a comment; null for a null object or a comment without id or author.
     */
    public static Comment parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        long id = object.optLong("id");
        if (id <= 0) {
            return null;
        }
        Comment comment = new Comment(id);
        // requireId is false, so an author object without an id is accepted; only a missing or
        // null author rejects the comment.
        comment.user = UpdateUser.parse(object.optJSONObject("user"), false);
        if (comment.user == null) {
            return null;
        }
        // Null when reply_to_user is absent or is not an object.
        comment.replyUser = UpdateUser.parse(object.optJSONObject("reply_to_user"), false);
        comment.content = object.optString("content");
        comment.createTime = object.optLong("create_time");
        comment.diggCount = object.optInt("digg_count");
        // Accepts the flag either as 1 or as true.
        comment.userDigg = object.optInt("user_digg") == 1 || object.optBoolean("user_digg");
        return comment;
    }
}
