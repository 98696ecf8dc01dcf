/*
 * Gson model of a media account: ids, schema, name, avatar, auth and verification text, and a
 * follow flag.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class MediaAccountInfoBean {
    @SerializedName("media_id")
    public String mediaId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("schema")
    public String schema;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("user_auth_info")
    public String userAuthInfo;

    @SerializedName("verified_content")
    public String verifiedContent;

    @SerializedName("follow")
    public boolean follow;

    public int followStatus;
    public boolean isFollowFromNet;

}
