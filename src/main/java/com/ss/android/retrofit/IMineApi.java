package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.auto.model.FansModel;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.gson.modle.page.PageBeanLastCursor;

import io.reactivex.Maybe;

/**
 * A user's fans: the fans list page by page and the fans categories.
 */
public interface IMineApi {

    // path not named in the tree
    @GET("/motor/profile/fans_list/")
    Maybe<PageBeanLastCursor<TypeInfoBean<FansModel>>> getFansList(@Query("user_id") String userId, @Query("media_id") String mediaId,
                                                                   @Query("count") int count, @Query("cursor") long cursor);

    // path not named in the tree
    @GET("/motor/profile/fans_category/")
    Maybe<InsertDataBean> getFansCategory(@Query("user_id") String userId, @Query("media_id") String mediaId);
}
