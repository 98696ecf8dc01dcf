/*
 * Declares two Retrofit GET endpoints for lucky red packets, each returning Maybe<InsertDataBean>:
 * a pre-open keyed by recipient user id and group id, and an open keyed by group id alone.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.gson.modle.InsertDataBean;

import io.reactivex.Maybe;

public interface IMotorPleasureServices {

    //打开幸运红包
    @GET("/motor/pleasure/luckycenter/open_red_packet/")
    Maybe<InsertDataBean> luchyCenterOpenRedPacket(@Query("gid") String groupId);

    //预打开幸运红包
    @GET("/motor/pleasure/luckycenter/pre_open/")
    Maybe<InsertDataBean> luckyCenterPreOpen(@Query("to_user_id") String toUserId, @Query("gid") String gid);
}
