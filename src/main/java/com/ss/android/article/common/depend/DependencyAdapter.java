/*
 * The interface other modules call to start the topic and answer module and to act on answers.
 * Start-up goes through initialize, with the application context and a callback. The answer and
 * comment actions report their ActionResponse through the Callback they are given.
 */
package com.ss.android.article.common.depend;

import android.content.Context;

import com.bytedance.retrofit2.Callback;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.module.InitCallback;
import com.ss.android.newmedia.activity.model.TagEntry;

import java.util.List;

/**
 * What the topic and answer module provides to the others: its start-up, the report reasons of a
 * post and the actions on answers and their comments.
 */
public interface DependencyAdapter {
    void initialize(Context applicationContext, InitCallback callback);

    /**
     * Returns the reasons a user can pick from when reporting a post under the given concern.
     */
    List<TagEntry> getPostReportOptions(String concernId);

    void diggAnswer(String answerId, String groupId, String concernId, Callback<ActionResponse> callback);

    void deleteAnswer(String answerId, String concernId, Callback<ActionResponse> callback);

    void buryAnswer(String answerId, String groupId, String concernId, Callback<ActionResponse> callback);

    /**
     * actionType selects what is done to the comment; its values are defined by the
     * implementation.
     */
    void answerCommentAction(int actionType, String groupId, String commentId, Callback<ActionResponse> callback);
}
