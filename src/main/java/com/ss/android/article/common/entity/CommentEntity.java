/*
 * One comment as parsed from the server, with its author, its counts and the comment it replies
 * to.
 */
package com.ss.android.article.common.entity;

import com.ss.android.article.common.model.UserPosition;

import java.util.List;

/**
 * A comment as the server sends it inside posts; a reply carries the comment it answers.
 */
public class CommentEntity {
    public long comment_id;
    public String content;
    public long create_time;
    public int digg_count;
    /**
     * 1 when the current user dug the comment.
     */
    public int user_digg;
    public UserEntity user;
    /**
     * The replied-to comment is a full CommentEntity, so replies can nest one inside another.
     */
    public CommentEntity reply_comment;
    public boolean can_delete;
    public List<UserPosition> user_position;
}
