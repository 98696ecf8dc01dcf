/*
 * Declares Retrofit GET endpoints for car-owner discussion data, each returning an RxJava Maybe
 * parsed into InsertDataBean. Paging uses offset and count, except the followed-series list, whose
 * Java parameter named offset is sent as max_time.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.gson.modle.InsertDataBean;

import io.reactivex.Maybe;

public interface IDriversServices {

    //车系列表
    @GET("/motor/discuss_ugc/cheyou_car_series_list/v1/")
    Maybe<InsertDataBean> getCarSeriesList(@Query("offset") long offset, @Query("count") int count, @Query("tab_name") String carSeriesName);

    //车友群入口列表
    @GET("/motor/discuss_ugc/entrance_list/tab_info/v1/")
    Maybe<InsertDataBean> getDriversGroupEntranceList(@Query("enter_tab_name") String carSeriesName);

    //用户关注的车系列表
    @GET("/motor/discuss_ugc/entrance_list/mine_list/v1/")
    Maybe<InsertDataBean> getFollowCarSeriesList(@Query("max_time") long offset, @Query("count") int count);

}
