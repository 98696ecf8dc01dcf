/*
 * Declares three GET requests for a car series' picture and video pages. Each returns an RxJava
 * Maybe, which emits at most one parsed InsertDataBean. The header call gives the tabs. The
 * picture and video lists are paged by offset, and the picture list can also be narrowed by color
 * and color key.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.gson.modle.InsertDataBean;

import io.reactivex.Maybe;

/**
 * The picture and video atlas of a car series: its tabs (header), and the pages of pictures of a
 * category, optionally of one color, and of videos of a category.
 */
public interface IAtlasServices {

    @GET("/motor/car_page/v4/get_picture_tab/")
    Maybe<InsertDataBean> getHeaderInfo(@Query("series_id") String seriesId);

    @GET("/motor/car_page/v3/get_picture/")
    Maybe<InsertDataBean> getPicList(@Query("category") String category, @Query("series_id") String seriesId,
                                     @Query("color") String color, @Query("color_key") String colorKey,
                                     @Query("offset") int offset);

    @GET("/motor/car_page/v3/get_video/")
    Maybe<InsertDataBean> getVideoList(@Query("category") String category, @Query("series_id") String seriesId,
                                       @Query("offset") int offset);
}
