/*
 * Declares the HTTP calls used for article data; each returns the raw response body as a String.
 */
package com.ss.android.article.base;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.Map;

public interface IArticleApi {
    /**
     * Fixed refresh-tip endpoint; the query map is sent as already-encoded parameters.
     */
    @GET("/2/article/v46/refresh_tip/")
    public Call<String> articleTip(@MaxLength int flags, @QueryMap(encode = true) Map<String, String> params);

    /**
     * Fetches an article list from a URL chosen by the caller.
     */
    @GET
    public Call<String> getArticleList(@MaxLength int flags, @Url String url, @QueryMap(encode = true) Map<String, String> params, @ExtraInfo Object extraInfo);

    /**
     * Same list request sent as a form-encoded POST body instead of a query string.
     */
    @FormUrlEncoded
    @POST
    public Call<String> postArticleList(@MaxLength int flags, @Url String url, @FieldMap(encode = true) Map<String, String> params, @ExtraInfo Object extraInfo);
}
