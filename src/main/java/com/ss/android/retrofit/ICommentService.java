/*
 * Declares one GET request whose query string comes entirely from the given map. It returns the
 * body as a raw String inside a Maybe for the caller to parse.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import io.reactivex.Maybe;

/**
 * Comments of an article: one page of its comment list, as the raw JSON body.
 */
public interface ICommentService {

    @GET("/motor/proxy/comment_list/article/v3/tab_comments/")
    Maybe<String> getCommentList(@QueryMap Map<String, String> params);
}
