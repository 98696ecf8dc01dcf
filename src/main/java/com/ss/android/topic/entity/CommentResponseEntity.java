/*
 * Carries a comment response as public fields: the error number and tips, the comment, its related
 * ids, a tag, and extra JSON data.
 */
package com.ss.android.topic.entity;

import com.google.gson.JsonObject;
import com.ss.android.article.common.entity.CommentEntity;

import java.io.Serializable;

public class CommentResponseEntity implements Serializable {
    public CommentEntity comment;
    public long comment_id;
    public JsonObject data;
    public int err_no;
    public String err_tips;
    public long group_id;
    public String message;
    public String tag;
    public long tag_id;
    public long thread_id;
}
