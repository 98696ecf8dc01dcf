/*
 * Declares one GET for the profile header. Every entry of the caller's map becomes a query
 * parameter, so the caller chooses which user to ask for.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.ss.android.globalcard.bean.MotorUserProfileInfoBean;

import java.util.Map;

import io.reactivex.Maybe;

/**
 * A user's profile page: its header (user, media and counts).
 */
public interface IMotorProfileServices {

    @GET("/motor/profile/get_info")
    Maybe<MotorUserProfileInfoBean> getProfileHead(@QueryMap Map<String, String> params);
}
