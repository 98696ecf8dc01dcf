/*
 * Serves topic and answer features by passing post and answer actions to static API helpers along
 * with the caller's callback. It also answers forum setting questions through one cached
 * ForumSettingHelper. Every setting method shares that helper field and first calls
 * settingHelperConditionEnsure, so the helper matches the requested concern id before it is read.
 */
package com.ss.android.topic;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ss.android.article.common.depend.DependencyAdapter;
import com.ss.android.article.common.module.InitCallback;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.newmedia.activity.model.TagEntry;
import com.ss.android.topic.api.TopicActionApi;
import com.ss.android.topic.api.TopicUrls;
import com.ss.android.topic.image.ImageSelectAdapter;
import com.ss.android.topic.setting.ForumSettingHelper;
import com.ss.android.wenda.api.AnswerActionApi;

import java.util.List;

import com.bytedance.retrofit2.Callback;

public class TopicDependAdapter implements DependencyAdapter {
	/**
	 * Settings for the most recent concern id; holds one concern at a time and is replaced when a
	 * different id is requested.
	 */
	private ForumSettingHelper mForumSettingHelper;

	@Override
	public void initialize(Context applicationContext, InitCallback callback) {
		// Setup is handed entirely to TopicModule with the same context and callback.
		TopicModule.initialize(applicationContext, callback);
	}

	public int getTopicArchitectureType(String concernId) {
		settingHelperConditionEnsure(concernId);
		return mForumSettingHelper.getArchitectureType();
	}

	public boolean isShowConcernArchitecture(String concernId) {
		settingHelperConditionEnsure(concernId);
		return mForumSettingHelper.isShowConcernArchitecture();
	}

	@Override
	public List<TagEntry> getPostReportOptions(String concernId) {
		settingHelperConditionEnsure(concernId);
		return mForumSettingHelper.getPostReportOptions();
	}

	public String getTopicSearchUrl() {
		return TopicUrls.SEARCH_URL;
	}

	public void diggPost(long postId, Callback<ActionResponse> callback) {
		TopicActionApi.digg(postId, callback);
	}

	public void deletePost(long postId, Callback<ActionResponse> callback) {
		TopicActionApi.delete(postId, callback);
	}

	public void operatePost(int action, long targetId, long ownerId, int position, String from,	Callback<ActionResponse> callback) {
		TopicActionApi.operate(action, targetId, ownerId, position, from, callback);
	}

	public BaseAdapter createImageSelectedAdapter() {
		return new ImageSelectAdapter();
	}

	public void updateImageSelectAdapterList(BaseAdapter countAdapter, List<String> items) {
		// Only an ImageSelectAdapter gets the new images; any other adapter passed in is left
		// unchanged without error.
		if (countAdapter instanceof ImageSelectAdapter) {
			((ImageSelectAdapter) countAdapter).setImages(items);
		}
	}

	@Override
	public void diggAnswer(String answerId, String groupId, String concernId, Callback<ActionResponse> actionResponseCallback) {
		AnswerActionApi.diggAnswer(answerId, groupId, concernId,actionResponseCallback);
	}

	@Override
	public void deleteAnswer(String answerId, String concernId, Callback<ActionResponse> actionResponseCallback) {
		AnswerActionApi.deleteAnswer(answerId, concernId, actionResponseCallback);
	}

	@Override
	public void buryAnswer(String answerId, String groupId, String concernId, Callback<ActionResponse> actionResponseCallback) {
		AnswerActionApi.buryAnswer(answerId, groupId, concernId, actionResponseCallback);
	}

	@Override
	public void answerCommentAction(int actionType, String groupId, String commentId, Callback<ActionResponse> actionResponseCallback) {
		AnswerActionApi.commentAction(actionType, groupId, commentId, actionResponseCallback);
	}

	/**
	 * Reuses the helper only when its key equals concernId: with key "12" and concernId "12"
	 * nothing changes, while concernId "34" builds a new helper and drops the old one.
	 */
	private void settingHelperConditionEnsure(String concernId) {
		String oldId = mForumSettingHelper != null ? mForumSettingHelper.getKey() : "";
		// A null key is mapped to empty so the equals call below cannot throw.
		if (oldId == null) {
			oldId = "";
		}
		// A null concernId never equals oldId, so each call with null builds a fresh helper.
		if (mForumSettingHelper == null || !oldId.equals(concernId)) {
			mForumSettingHelper = new ForumSettingHelper(concernId);
		}
	}
}
