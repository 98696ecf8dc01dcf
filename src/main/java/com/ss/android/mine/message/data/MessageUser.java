/*
 * Gson-bound sender of a message; MessageConverter copies all six fields into a MessageSender.
 */
package com.ss.android.mine.message.data;

import com.google.gson.annotations.SerializedName;
import com.ss.android.mine.message.model.RoleInfoImage;

import java.util.List;

public final class MessageUser {
    @SerializedName("user_id")
    public long userId;

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("contact_info")
    public String contactInfo;

    @SerializedName("user_auth_info")
    public String userAuthInfo;

    /**
     * Parsed as a list of RoleInfoImage objects; a missing key leaves it null.
     */
    @SerializedName("relation_info")
    public List<RoleInfoImage> relationInfo;
}
