/*
 * Holds the token pair and expiry times returned by the token refresh request.
 */
package com.ss.android.auto.videosupport.model;

public class VideoTokenModel {
    public String bussiness_token;
    public String auth_token;
    public long auth_token_expire_at;
    public long business_token_expire_at;
}
