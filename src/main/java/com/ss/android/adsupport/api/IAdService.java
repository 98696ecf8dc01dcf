/*
 * Declares one Retrofit-style GET call that reports a disliked ad, sending its id as the ad_id
 * query parameter.
 */
package com.ss.android.adsupport.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface IAdService {

    @GET("/motor/ad/api/v1/dislike/collect")
    Call<String> dislikeAd(@Query("ad_id") String adId);
}
