/*
 * Retrofit interface of three GET endpoints, each returning a Maybe, so nothing is requested until
 * a caller subscribes.
 */
package com.ss.android.ad.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.ss.android.gson.modle.SourceBean;

import io.reactivex.Maybe;

/**
 * The app's ad slots served by its own server: the pull-to-refresh spread (kept as its raw json),
 * the search page ad and the ad under article pictures. Each answer is the server's json; with no
 * ad the slot stays empty.
 */
public interface IAutoSpreadService {
    /**
     * This answer is converted into a SourceBean, while the other two endpoints return plain
     * strings.
     */
    @GET("/motor/ad/refresh_spread/")
    Maybe<SourceBean> getRefreshSpreadInfo();

    @GET("/motor/ad/search_ad/")
    Maybe<String> getSearchAd();

    @GET("/motor/ad/article_pic_detail_ad/")
    Maybe<String> getArticlePicDetailAd();
}
