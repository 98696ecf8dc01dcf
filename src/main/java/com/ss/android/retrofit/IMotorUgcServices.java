/*
 * Declares the ugc activity GET endpoints, each returning a Maybe of its parsed answer. The post
 * and video details take their ids as typed query parameters. The save info and the four video
 * feeds take a map, and each of its entries becomes a query parameter. The feeds return different
 * types: raw text for the hot topic feed, a parsed list for the category feed, and beans for the
 * old hot topic and profile feeds.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.bean.UgcVideoInfiniteSlideWrapperBean;
import com.ss.android.globalcard.bean.UgcVideoSaveInfoBean;
import com.ss.android.globalcard.bean.UserVideosBean;
import com.ss.android.gson.modle.InsertDataBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Maybe;

/**
 * User-generated posts and videos: the detail of a post or a video, the download info of a video
 * and the feeds of the ugc activity video pages (hot topic, category, old hot topic, profile).
 */
public interface IMotorUgcServices {

    @GET("/motor/ugc_activity/v1/graphic_info/")
    Maybe<MotorUgcInfoBean> getGraphicInfo(@Query("group_id") long groupId, @Query("item_id") long itemId);

    @GET("/motor/ugc_activity/v1/video_info/")
    Maybe<MotorUgcInfoBean> getVideoInfo(@Query("group_id") long groupId, @Query("item_id") long itemId,
                                         @Query("aggr_type") int aggrType, @Query("context") int context,
                                         @Query("from_category") int fromCategory, @Query("source") String source,
                                         @Query("flags") int flags, @Query("version") int version);

    @GET("/motor/ugc_activity/v1/video_save_info/")
    Maybe<UgcVideoSaveInfoBean> getVideoSaveInfo(@QueryMap Map<String, String> params);

    /**
     * The hot topic feed is left as a String, so its caller does the parsing.
     */
    @GET("/motor/ugc_activity/v1/hot_topic_feed/")
    Maybe<String> ugcVideoActivityGetHotTopicFeed(@QueryMap Map<String, Object> params);

    /**
     * The category feed's body is read straight into a List, so its top level has to be a JSON
     * array.
     */
    @GET("/motor/ugc_activity/v1/category_feed/")
    Maybe<List<UgcVideoInfiniteSlideWrapperBean>> ugcVideoActivityGetCategoryFeed(@QueryMap Map<String, Object> params);

    @GET("/motor/ugc_activity/v1/old_hot_topic_feed/")
    Maybe<InsertDataBean> ugcVideoActivityGetOldHotTopicFeed(@QueryMap Map<String, Object> params);

    @GET("/motor/ugc_activity/v1/high_user_video_list/")
    Maybe<UserVideosBean> ugcVideoActivityGetProfileFeed(@QueryMap Map<String, Object> params);
}
