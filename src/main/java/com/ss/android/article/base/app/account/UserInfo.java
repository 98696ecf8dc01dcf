package com.ss.android.article.base.app.account;

import com.google.gson.annotations.SerializedName;

/**
 * The sender shown on an unread message row.
 */
public class UserInfo {
    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("name")
    public String name;
}
