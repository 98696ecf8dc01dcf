/*
 * Declares one GET request that sends the SDK version as a query parameter and returns the
 * response body as a String.
 */
package com.ss.android.article.base.feature.operation.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface IOperationServices {
    @GET("/motor/operation/activity/million_hero/activity/")
    Call<String> getMillionHeroActivity(@Query("fantasy_sdk_version") int version);
}
