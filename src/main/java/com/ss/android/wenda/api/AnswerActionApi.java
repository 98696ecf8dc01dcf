/*
 * Sends the answer and comment actions to the server as GET requests whose query strings are built
 * from the caller's ids. Each public method fills a parameter map and skips null ids. It then gets
 * a service for the Api interface, bound to BASE_URL, from TopicApiClient and enqueues the call,
 * so the callback is invoked asynchronously. Nothing is returned; if no service can be created,
 * the request is dropped.
 */
package com.ss.android.wenda.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.topic.TopicApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions on a question's answer (digg, bury, delete) and on an answer's comment, sent in the
 * background; the callback hears the answer. The paths and parameter names are not named in the
 * tree.
 */
public final class AnswerActionApi {
    private static final String BASE_URL = "https://api.service.example";

    /**
     * Each method sends every entry of its map as a query parameter on a GET request.
     */
    interface Api {
        // path not named in the tree
        @GET(a = "/wenda/v1/commit/digganswer/")
        b_2<ActionResponse> diggAnswer(@QueryMap(a = true) Map<String, String> map);

        // path not named in the tree
        @GET(a = "/wenda/v1/commit/buryanswer/")
        b_2<ActionResponse> buryAnswer(@QueryMap(a = true) Map<String, String> map);

        // path not named in the tree
        @GET(a = "/wenda/v1/commit/deleteanswer/")
        b_2<ActionResponse> deleteAnswer(@QueryMap(a = true) Map<String, String> map);

        // path not named in the tree
        @GET(a = "/wenda/v1/commit/commentaction/")
        b_2<ActionResponse> commentAction(@QueryMap(a = true) Map<String, String> map);
    }

    private AnswerActionApi() {
    }

    /**
     * No service instance is kept here; every request calls createService again.
     */
    private static Api api() {
        return TopicApiClient.createService(BASE_URL, Api.class);
    }

    /**
     * Adds the pair only when the value is non-null, so a null id is left out of the query rather
     * than sent empty; for example, diggAnswer with a null concernId sends only ansid and
     * group_id.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public static void diggAnswer(String answerId, String groupId, String concernId, Callback<ActionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        put(params, "ansid", answerId);
        put(params, "group_id", groupId);
        put(params, "concern_id", concernId);
        Api api = api();
        // A null service drops the action silently, and the callback hears neither success nor
        // failure.
        if (api != null) {
            ((Call<ActionResponse>) api.diggAnswer(params)).enqueue(callback);
        }
    }

    public static void buryAnswer(String answerId, String groupId, String concernId, Callback<ActionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        put(params, "ansid", answerId);
        put(params, "group_id", groupId);
        put(params, "concern_id", concernId);
        Api api = api();
        if (api != null) {
            ((Call<ActionResponse>) api.buryAnswer(params)).enqueue(callback);
        }
    }

    /**
     * Unlike digg and bury, deletion sends no group_id.
     */
    public static void deleteAnswer(String answerId, String concernId, Callback<ActionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        put(params, "ansid", answerId);
        put(params, "concern_id", concernId);
        Api api = api();
        if (api != null) {
            ((Call<ActionResponse>) api.deleteAnswer(params)).enqueue(callback);
        }
    }

    public static void commentAction(int actionType, String groupId, String commentId, Callback<ActionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // action_type is always sent, as decimal text (2 becomes "2"); the ids follow the
        // null-skipping rule.
        params.put("action_type", String.valueOf(actionType));
        put(params, "group_id", groupId);
        put(params, "comment_id", commentId);
        Api api = api();
        if (api != null) {
            ((Call<ActionResponse>) api.commentAction(params)).enqueue(callback);
        }
    }
}
