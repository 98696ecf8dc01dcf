/*
 * Converts user JSON to and from a UgcUser. extract reads a fixed set of keys with plain boolean
 * flags. extractFromUserInfoJson also reads description, accepts the verified and follow flags as
 * numbers or booleans, and unpacks the nested user_auth_info string into authInfo and authType.
 * extractFromUgcUser writes those keys back with flags as 1 or 0, which extractFromUserInfoJson
 * reads again through its numeric branch.
 */
package com.ss.android.article.base.feature.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcUser {
	public String name;
	public String avatarUrl;
	public String description;
	public String verified_content;
	public String user_auth_info;
	/**
	 * These defaults survive only when user_auth_info is empty or fails to parse. A parsed object
	 * without these keys overwrites them with empty strings.
	 */
	public String authType = "0";
	public String authInfo = "";
	@Deprecated
	public boolean user_verified;
	public long user_id;
	public boolean follow;
	
	
	/**
	 * Flags are read with optBoolean only, and description, authInfo and authType stay at their
	 * defaults.
	 */
	public static UgcUser extract(final JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		
		UgcUser ugcUser = new UgcUser();
		ugcUser.name = jsonObject.optString("name");
		ugcUser.avatarUrl = jsonObject.optString("avatar_url");
		ugcUser.verified_content = jsonObject.optString("verified_content");
		ugcUser.user_auth_info = jsonObject.optString("user_auth_info");
		ugcUser.user_id = jsonObject.optLong("user_id");
		ugcUser.user_verified = jsonObject.optBoolean("user_verified");
		ugcUser.follow = jsonObject.optBoolean("follow");
		return ugcUser;
	}
	
	public static UgcUser extractFromUserInfoJson(final JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}

		UgcUser ugcUser = new UgcUser();
		ugcUser.avatarUrl = jsonObject.optString("avatar_url");
		ugcUser.name = jsonObject.optString("name");
		ugcUser.description = jsonObject.optString("description");
		ugcUser.user_id = jsonObject.optLong("user_id");
		// 字段可能是数字 1/0，也可能是布尔值
		int i = jsonObject.optInt("user_verified", -1);
		if (i == -1) {
			ugcUser.user_verified = jsonObject.optBoolean("user_verified", false);
		} else {
			ugcUser.user_verified = (i != 0);
		}
		ugcUser.verified_content = jsonObject.optString("verified_content");
		ugcUser.user_auth_info = jsonObject.optString("user_auth_info");
		if(!TextUtils.isEmpty(ugcUser.user_auth_info)) {
			// user_auth_info is itself a JSON string. If it fails to parse, the error is printed
			// and authInfo and authType keep their defaults.
			try {
				JSONObject authInfoJson = new JSONObject(ugcUser.user_auth_info);
				ugcUser.authInfo = authInfoJson.optString("auth_info");
				ugcUser.authType = authInfoJson.optString("auth_type");
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		// Same number-or-boolean rule as user_verified.
		int followValue = jsonObject.optInt("follow", -1);
		if (followValue == -1) {
			ugcUser.follow = jsonObject.optBoolean("follow", false);
		} else {
			ugcUser.follow = (followValue != 0);
		}
		
		return ugcUser;
	}

	/**
	 * Returns null for a null user. JSONObject.put drops keys whose value is null, so null string
	 * fields read back later as empty strings.
	 */
	public static JSONObject extractFromUgcUser(UgcUser ugcUser) {
		if (null == ugcUser) {
			return null;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("avatar_url", ugcUser.avatarUrl);
			jsonObject.put("name", ugcUser.name);
			jsonObject.put("description", ugcUser.description);
			jsonObject.put("user_id", ugcUser.user_id);
			jsonObject.put("user_verified", ugcUser.user_verified ? 1 : 0);
			jsonObject.put("verified_content", ugcUser.verified_content);
			jsonObject.put("user_auth_info", ugcUser.user_auth_info);
			jsonObject.put("follow", ugcUser.follow ? 1 : 0);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}

		return jsonObject;
	}

	
}
