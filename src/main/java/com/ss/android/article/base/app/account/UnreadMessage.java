package com.ss.android.article.base.app.account;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the unread message summary: who it is from, its text, its source and how many of
 * its messages are unread.
 */
public class UnreadMessage {
    @SerializedName("msg_info")
    public UserInfo msgInfo;

    @SerializedName("body_text")
    public String bodyText;

    /**
     * "little_helper", "interaction" or "activity".
     */
    @SerializedName("source_type")
    public String sourceType;

    /**
     * In seconds; 0 when unknown.
     */
    @SerializedName("create_time")
    public long createTime;

    @SerializedName("unread_count")
    public int unreadCount;

    @SerializedName("task_id")
    public String taskId;
}
