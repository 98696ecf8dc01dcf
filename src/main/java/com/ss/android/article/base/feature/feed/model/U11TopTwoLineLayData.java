/*
 * Holds the data for a two-line top area as public fields, including a raw JSON object and an int
 * follow-button style.
 */
package com.ss.android.article.base.feature.feed.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class U11TopTwoLineLayData {
    public String iconUrl;
    public String name;
    public boolean userVerified;
    public String verifiedContent;//V认证,优酷等多个...
    public boolean showRelation;//关注状态
    public String time;//低信息的内容 目前是客户端拼接好(包括:阅读 、评论、位置、发布时间)
    public boolean hideFollowBtn;
    public boolean hideDislike;//一级反馈是否隐藏不感兴趣
    public String schema;
    public int cellLayoutStyle;

    public long userId;
    public String authType;

    public String recommendReason;

    public long value;
    public long ext_value;

    public JSONObject ext_json;

    public int followButtonStyle;

    /**
     * Source retention means the annotation is dropped at compile time and leaves nothing at
     * runtime; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowButtonStyle {

    }

    /**
     * Plain int constants with values 0 and 1.
     */
    public static final int FOLLOW_BUTTON_FACEBOOK = 0;
    public static final int FOLLOW_BUTTON_INSTAGRAM = 1;

}
