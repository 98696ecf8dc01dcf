/*
 * Declares one GET that sends the scene together with the caller's record of earlier prompt
 * requests (last time, last count, total count and total time), and emits the parsed NpsInfoBean
 * answer.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.model.NpsInfoBean;

import io.reactivex.Maybe;

/**
 * The net promoter score prompt: whether to show it for a scene, given the earlier requests.
 */
public interface INpsServices {

    @GET("/motor/nps/get_nps_popup/")
    Maybe<NpsInfoBean> getNpsEnable(@Query("scene") String scene, @Query("last_request_time") String lastRequestTime,
                                    @Query("last_count") int lastCount, @Query("all_request_count") int allRequestCount,
                                    @Query("all_request_time") String allRequestTime);
}
