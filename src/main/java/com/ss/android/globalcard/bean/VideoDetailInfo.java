/*
 * Play settings and tokens; Gson maps bussiness_token to playToken and auth_token to playAuth,
 * while the two expiry longs keep their JSON names as field names.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class VideoDetailInfo {
    @SerializedName("direct_play")
    public int directPlay;
    @SerializedName("click_play")
    public int clickPlay;
    @SerializedName("bussiness_token")
    public String playToken;
    @SerializedName("auth_token")
    public String playAuth;
    public long business_token_expire_at;
    public long auth_token_expire_at;
}
