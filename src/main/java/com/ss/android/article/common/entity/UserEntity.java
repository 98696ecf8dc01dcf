/*
 * Serializable user profile: identity, names and avatar, follow and block relations, verification,
 * recommendation reason, contact fields, follower counts and role icons.
 */
package com.ss.android.article.common.entity;

import com.ss.android.article.common.model.UserIconStruct;

import java.io.Serializable;
import java.util.List;

/**
 * 用户类
 */
public class UserEntity implements Serializable {

    /**
     * Fixes the serialization stream identifier, so stored users stay readable after compatible
     * field changes; changing this value makes data serialized before the change unreadable.
     */
    private static final long serialVersionUID = 8773483548612986534L;

    public long user_id;
    public String name;
    public String desc;
    public String avatar_url;
    public String screen_name;
    public int is_following;  //我是否关注他
    public int is_followed;   //他是否关注我
    public int is_friend;
    public int gender;
    public int user_verified;
    public String verified_content;
    public String verified_agency;
    public String recommend_reason;// 推荐原因文案
    public int reason_type;// 推荐原因类型
    public int is_blocked;
    public int is_blocking;
    public String schema;
    public String mobile;
    public String mobile_hash;
    public String user_auth_info;
    public int followers_count;
    public int followings_count;
    public List<UserIconStruct> user_role_icons;
}
