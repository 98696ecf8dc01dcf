package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.gson.modle.page.PageBeanLastCursor;

import io.reactivex.Maybe;

/**
 * The users and subjects a user follows, page by page.
 */
public interface IFollowService {

    // path not named in the tree
    @GET("/motor/profile/follow_list/")
    Maybe<PageBeanLastCursor<TypeInfoBean<InsertDataBean>>> getFollowList(@Query("user_id") String userId, @Query("media_id") String mediaId,
                                                                         @Query("cursor") long cursor, @Query("count") int count);
}
