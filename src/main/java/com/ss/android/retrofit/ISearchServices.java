/*
 * Declares one GET with no parameters, whose answer is parsed into an ArticleSearchModel and
 * emitted by the Maybe.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.ss.android.globalcard.bean.ArticleSearchModel;

import io.reactivex.Maybe;

/**
 * Search words for the home search bar: hot words, the rolling suggestions and search history rows.
 */
public interface ISearchServices {

    @GET("/motor/search/api/2/article/search_suggest/")
    Maybe<ArticleSearchModel> getSuggestList();
}
