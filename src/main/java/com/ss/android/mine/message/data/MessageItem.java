/*
 * Gson-bound envelope of one message, with its cursor, style, sender and content.
 */
package com.ss.android.mine.message.data;

import com.google.gson.annotations.SerializedName;

public final class MessageItem {
    @SerializedName("id")
    public long messageId;
    @SerializedName("cursor")
    public long cursor;
    /**
     * MessageConverter keeps only styles 1 to 9 and uses the value to choose the model class.
     */
    @SerializedName("style")
    public int style;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("type")
    public String type;
    @SerializedName("user")
    public MessageUser user;
    @SerializedName("content")
    public MessageContent content;
}
