/*
 * User info mapped from JSON through the Gson names below, or copied from a ConcernAuthorBean by
 * the second constructor. isFollowFromNet starts true under either constructor, since the copy
 * constructor does not touch it.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class UgcUserInfoBean {
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_verified")
    public boolean userVerified;
    @SerializedName("user_auth_info")
    public String userAuthInfo;
    @SerializedName("follow")
    public boolean follow;
    @SerializedName("schema")
    public String schema;
    @SerializedName("motor_auth_show_info")
    public MotorAuthShowInfo motorAuthShowInfo;

    /***
     * 是否需要从接口更新
     */
    public boolean isFollowFromNet = true;

    public UgcUserInfoBean() {

    }

    public UgcUserInfoBean(ConcernAuthorBean userInfoBean) {
        // A null source returns early, leaving every field at its default: null references, false
        // flags, and isFollowFromNet still true.
        if (userInfoBean == null) {
            return;
        }
        avatarUrl = userInfoBean.avatar_url;
        name = userInfoBean.screen_name;
        description = userInfoBean.description;
        userId = userInfoBean.user_id;
        userVerified = userInfoBean.user_verified;
        // follow comes from is_concerned and schema from open_url; userAuthInfo is never copied
        // and stays null.
        follow = userInfoBean.is_concerned;
        schema = userInfoBean.open_url;
        motorAuthShowInfo = userInfoBean.motor_auth_show_info;
    }
}
