/*
 * Holds one related question-and-answer entry filled from JSON by extractFields, which leaves
 * every field unchanged on a null object; isValid then decides whether the parsed item is usable.
 */
package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

public class RelatedQaItem {
	public long answerId;
	public long questionId;
	public String readCount;
	public String replayCount;
	public String title;
	public long answerUserId;
	public String answerUserName;
	public String answerAbstract;
	public String answerOpenUrl;
	public String questionOpenUrl;
	public String answerUserAvatarUrl;
	
	public void extractFields(JSONObject json){
		if (null == json) {
			return;
		}
		
		answerId = json.optLong("answer_id");
		questionId = json.optLong("question_id");
		readCount = json.optString("read_count");
		// replayCount is filled from the reply_count key, and counts are kept as text.
		replayCount = json.optString("reply_count");
		title = json.optString("title");
		answerUserId = json.optLong("answer_user_id");
		answerUserName = json.optString("answer_user_name");
		answerAbstract = json.optString("answer_abstract");
		answerOpenUrl = json.optString("answer_open_url");
		questionOpenUrl = json.optString("question_open_url");
		answerUserAvatarUrl = json.optString("answer_user_profile_image_url");
	}
	
	/**
	 * An item is valid only when both ids are positive and title and abstract are non-empty.
	 * Missing keys read as 0 and empty strings, so an item parsed from {} is invalid.
	 */
	public boolean isValid(){
		return (answerId > 0 
				&& questionId > 0
				&& !StringUtils.isEmpty(title)
				&& !StringUtils.isEmpty(answerAbstract));
	}
}
