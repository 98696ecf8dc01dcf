/*
 * Comment data with user, text, like, reply and image fields, plus two fluent setters that return
 * this so their calls can be chained.
 */
package com.ss.android.globalcard.bean;

import com.ss.android.model.ReplyToCommentBean;

import java.util.List;

/**
 * 帖子评论信息
 */
public class CommentBean {
    public String comment_id;
    public String user_id;
    public String user_name;
    public boolean user_verfied;
    public String text;
    public int digg_count;
    public boolean high_quality_comment;
    public List<ReplyToCommentBean> reply_list;
    public List<ImageUrlBean> image_list;
    /**
     * transient keeps this flag out of Java serialization, and Gson skips transient fields by
     * default, so it stays local state.
     */
    public transient boolean isCommentShowed;
    public boolean isMock;
    /**
     * Initialized to an empty string, so a new instance that is never given this field holds ""
     * rather than null.
     */
    public String user_auth_info = "";
    public String avatar_url;
    public int label_flag;
    public int user_digg;
    public boolean digg_animation;

    /**
     * Sets only the three user fields. For example, new
     * CommentBean().setUserInfo(...).setCommentInfo(...) fills both groups in one expression.
     */
    public CommentBean setUserInfo(String userId, String userName, boolean isVerify) {
        this.user_id = userId;
        this.user_name = userName;
        this.user_verfied = isVerify;
        return this;
    }


    public CommentBean setCommentInfo(String commentId, String text) {
        this.comment_id = commentId;
        this.text = text;
        return this;
    }
}
