/*
 * Parses a user_info JSON object into a serializable UserInfo. It marks the user as a media
 * account when media_id is positive and also builds a PgcUser from the same object.
 */
package com.ss.android.article.base.feature.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Pgc User Relation UserInfo  
 */
public class UserInfo implements Serializable{

	public long media_id;
	public long user_id;
	public boolean isPgcAccount;
	public String avatar_url;
    public String name;
	public boolean user_verified;
	public boolean is_star_user;
    public String verified_content;
    public String user_auth_info;
    public PgcUser pgcUser;
    
    public static UserInfo extractFromUserInfoJson(JSONObject json){
    	if (null == json) {
			return null;
		}
		
    	UserInfo userInfo = new UserInfo();
		userInfo.media_id = json.optLong("media_id");
		userInfo.user_id = json.optLong("user_id");
		// A missing media_id reads as 0, which makes isPgcAccount false.
		if (userInfo.media_id > 0) {
			userInfo.isPgcAccount = true;
		}
		else {
			userInfo.isPgcAccount = false;
		}
    	userInfo.avatar_url = json.optString("avatar_url");
    	userInfo.name = json.optString("name");
    	userInfo.user_verified = json.optBoolean("user_verified");
		userInfo.is_star_user = json.optBoolean("is_star_user");
		userInfo.verified_content = json.optString("verified_content");
		userInfo.user_auth_info = json.optString("user_auth_info");
		// pgcUser is null unless media_id or id is positive. Building it may also write the
		// subcribed flag into that user's entry.
		userInfo.pgcUser = PgcUser.extractFromMediaInfoJson(json);
    	return userInfo;
    }
}
