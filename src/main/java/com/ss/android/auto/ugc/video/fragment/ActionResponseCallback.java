/*
 * Receives the outcome of a Retrofit call that yields an ActionResponse on behalf of
 * UgcDetailFragment; both the success and the failure callback return without acting, so nothing
 * in the fragment changes when the call completes.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.ss.android.article.common.model.ActionResponse;

final class ActionResponseCallback implements RetrofitCallback<ActionResponse> {
    final UgcDetailFragment fragment;

    ActionResponseCallback(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onResponse(RetrofitCall<ActionResponse> retrofitcall, RetrofitResponse<ActionResponse> retrofitresponse) {
    }

    @Override
    public final void onFailure(RetrofitCall<ActionResponse> retrofitcall, Throwable throwable) {
    }
}
