/*
 * Builds comments on a feed update from server JSON and gives each one a dedup key. fromJson takes
 * the id from "id", or from "comment_id" when "id" is absent, rejects non-positive ids and lets
 * parseFields fill the rest. A comment is kept only when its "user" object parses. fromJsonLenient
 * repeats those steps inline, except that it reads the pgc-author flag from the top-level object
 * instead of from the user object.
 */
package com.ss.android.article.base.feature.update.model;

import com.ss.android.article.base.feature.account.UserInfo;
import com.ss.android.common.ApiRequest;
import com.ss.android.newmedia.app.ItemDedupable;

import org.json.JSONObject;

/**
 * A comment attached to a feed update.
 * */

public final class Comment2 implements ItemDedupable {
    public final long id;
    public long createTime;
    public String content;
    public UserProfile user;
    public boolean isPgcAuthor;

    // 回复信息
    public UserProfile replyUser;
    public long replyId;

    public int diggCount;
    public int userRelation;
    public boolean userDigg;
    public boolean hasReplyTo;
    public int isOwner;
    private final String itemKey;

    public UserInfo replyToComment;

    public Comment2(long id) {
        this.id = id;
        // Only a positive id yields a key, the id in decimal: 42 gives "42". getItemKey returns
        // this key for deduplication.
        this.itemKey = id > 0 ? String.valueOf(id) : "";
    }

    @Override
    public final String getItemKey() {
        return itemKey;
    }

    /**
     * Returns true only when a "user" object is present and parses to a non-null profile; fromJson
     * discards the comment otherwise.
     */
    private boolean parseFields(JSONObject jo) {
        createTime = jo.optLong("create_time");
        content = jo.optString("content");
        JSONObject json = jo.optJSONObject("user");
        if (json != null) {
            user = UserProfile.parseUser(json, false);
            isPgcAuthor = ApiRequest.optFlag(json, "is_pgc_author", false);
        }

        replyUser = UserProfile.parseUser(jo.optJSONObject("reply_user"), false);
        replyId = jo.optLong("reply_id");

        diggCount = jo.optInt("digg_count", 0);

        userDigg = ApiRequest.optFlag(jo, "user_digg", false);
        // Must run after user is parsed; with no user the relation stays 0.
        userRelation = user != null ? user.userRelation : 0;

        // The key's presence alone sets hasReplyTo. UpdateFeedItem.toJson writes reply_to_comment
        // back only when hasReplyTo is set and replyToComment exists.
        if (jo.has("reply_to_comment")) {
            hasReplyTo = true;
            JSONObject j = jo.optJSONObject("reply_to_comment");
            replyToComment = new UserInfo();
            replyToComment.fromJson(j);
        } else {
            hasReplyTo = false;
        }

        isOwner = jo.optInt("is_owner", 0);
        return user != null;
    }

    @Override
    public final boolean skipDedup() {
        return false;
    }

    public static Comment2 fromJson(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        long id;
        // "id" wins whenever the key exists, even with value 0: {"id":0,"comment_id":5} yields 0,
        // and the method returns null.
        if (jo.has("id")) {
            id = jo.optLong("id");
        } else {
            id = jo.optLong("comment_id");
        }
        if (id <= 0) {
            return null;
        }
        Comment2 comment = new Comment2(id);
        if (comment.parseFields(jo)) {
            return comment;
        }
        return null;
    }

    public static Comment2 fromJsonLenient(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        long id;
        if (jo.has("id")) {
            id = jo.optLong("id");
        } else {
            id = jo.optLong("comment_id");
        }
        if (id <= 0) {
            return null;
        }
        Comment2 c = new Comment2(id);
        c.createTime = jo.optLong("create_time");
        c.content = jo.optString("content");
        JSONObject json = jo.optJSONObject("user");
        c.isPgcAuthor = jo.optBoolean("is_pgc_author", false);
        if (json != null) {
            c.user = UserProfile.parseUser(json, false);
        }

        c.replyUser = UserProfile.parseUser(jo.optJSONObject("reply_user"), false);
        c.replyId = jo.optLong("reply_id");

        c.diggCount = jo.optInt("digg_count", 0);

        c.userDigg = ApiRequest.optFlag(jo, "user_digg", false);
        c.userRelation = c.user != null ? c.user.userRelation : 0;

        if (jo.has("reply_to_comment")) {
            c.hasReplyTo = true;
            JSONObject j = jo.optJSONObject("reply_to_comment");
            c.replyToComment = new UserInfo();
            c.replyToComment.fromJson(j);
        } else {
            c.hasReplyTo = false;
        }

        c.isOwner = jo.optInt("is_owner", 0);
        // As in fromJson, a comment without a parsed user is dropped.
        if (c.user != null) {
            return c;
        }
        return null;
    }
}
