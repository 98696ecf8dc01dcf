/*
 * Gson-bound payload of one message: each snake_case JSON key fills the public String field beside
 * it, and a missing key leaves that field null.
 */
package com.ss.android.mine.message.data;

import com.google.gson.annotations.SerializedName;

public final class MessageContent {
    @SerializedName("body_url")
    public String bodyUrl;

    @SerializedName("body_text")
    public String bodyText;

    @SerializedName("action_text")
    public String actionText;

    @SerializedName("goto_text")
    public String gotoText;

    @SerializedName("goto_thumb_url")
    public String gotoThumbUrl;

    @SerializedName("goto_url")
    public String gotoUrl;

    @SerializedName("extra")
    public String extra;

    @SerializedName("ref_text")
    public String refText;

    @SerializedName("ref_thumb_url")
    public String refThumbUrl;

    /**
     * MessageConverter reads the multi pair only for styles 4, 6 and 8; styles 3, 5 and 7 pass
     * empty strings instead.
     */
    @SerializedName("multi_text")
    public String multiText;

    @SerializedName("multi_url")
    public String multiUrl;

    @SerializedName("task_id")
    public String taskId;

    @SerializedName("ref_image_type")
    public String refImageType;
}
