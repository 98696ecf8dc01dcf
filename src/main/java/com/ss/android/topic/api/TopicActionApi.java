/*
 * Each action puts its ids into a form map as decimal strings, gets a service from TopicApiClient
 * and enqueues the call, so the method returns before the answer arrives. When no service can be
 * made, nothing is sent and the callback is never called.
 */
package com.ss.android.topic.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.topic.ITopicApi;
import com.ss.android.topic.TopicApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions on a topic post (digg, delete, operate), sent in the background; the callback hears
 * the answer.
 */
public final class TopicActionApi {
    private static final String BASE_URL = "https://api.service.example";

    private TopicActionApi() {
    }

    /**
     * Asks TopicApiClient for a new service on every action; the callers treat a null result as
     * nothing to send.
     */
    private static ITopicApi api() {
        return TopicApiClient.createService(BASE_URL, ITopicApi.class);
    }

    public static void digg(long postId, Callback<ActionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // postId is sent as decimal text, so 1024 becomes "1024".
        params.put("thread_id", String.valueOf(postId));
        ITopicApi api = api();
        if (api != null) {
            ((Call<ActionResponse>) api.diggPost(params)).enqueue(callback);
        }
    }

    public static void delete(long postId, Callback<ActionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("thread_id", String.valueOf(postId));
        ITopicApi api = api();
        if (api != null) {
            ((Call<ActionResponse>) api.deletePost(params)).enqueue(callback);
        }
    }

    // The parameter names other than thread_id are not named in the tree.
    public static void operate(int action, long targetId, long ownerId, int position, String from,
                               Callback<ActionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(action));
        params.put("thread_id", String.valueOf(targetId));
        params.put("owner_id", String.valueOf(ownerId));
        params.put("position", String.valueOf(position));
        // A null from is left out of the form instead of being sent as text.
        if (from != null) {
            params.put("from", from);
        }
        ITopicApi api = api();
        if (api != null) {
            ((Call<ActionResponse>) api.operatePost(params)).enqueue(callback);
        }
    }
}
