/*
 * Parses a user relation JSON into the recommendation reason, subscription flags, reply count and
 * nested UserInfo, then copies a true is_subscribe into the nested PgcUser's entry.
 */
package com.ss.android.article.base.feature.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserRelationEntity implements Serializable {

	public String recommend_reason;
	public boolean is_subscribe;
	public boolean show_pgc_subscribe;
	public int reply_count;
	public UserInfo user_info;
	
	public static UserRelationEntity extractFromUserRelationJson(JSONObject json){
		if (null == json) {
			return null;
		}
		
		UserRelationEntity userRelationEntity = new UserRelationEntity();
		userRelationEntity.recommend_reason = json.optString("recommend_reason");
		userRelationEntity.is_subscribe = json.optBoolean("is_subscribe");
		userRelationEntity.show_pgc_subscribe = json.optBoolean("show_pgc_subscribe");
		userRelationEntity.reply_count = json.optInt("reply_count");
		userRelationEntity.user_info = UserInfo.extractFromUserInfoJson(json
				.optJSONObject("user_info"));
		// Only a true is_subscribe is written. A false value leaves the entry's existing
		// subscription state, including any state set from user_info's own subcribed key.
		if (userRelationEntity.is_subscribe && userRelationEntity.user_info != null
				&& userRelationEntity.user_info.pgcUser != null
				&&userRelationEntity.user_info.pgcUser.entry!=null) {
			userRelationEntity.user_info.pgcUser.entry
					.setSubscribed(userRelationEntity.is_subscribe);
		}
		return userRelationEntity;
	}
}
