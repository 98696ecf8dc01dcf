/*
 * Retrofit-style service that sends a GET to the author's article timeline with the_user_id as a
 * query parameter. It returns the list as an RxJava Maybe, which emits at most once.
 */
package com.ss.android.network;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.globalcard.bean.AuthorDetailExposedBean;

import io.reactivex.Maybe;

import java.util.List;

public interface IGetAuthorArticle {
    @GET("/motor/profile/get_articles_timeline/")
    Maybe<List<AuthorDetailExposedBean>> getAuthorArticle(@Query("the_user_id") String the_user_id);
}
