/*
 * Callback that AdStats.dislikeAd passes when enqueuing the dislike request. Both methods are
 * empty, so neither a response nor a failure changes any state.
 */
package com.ss.android.adsupport.ad;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;

// The result of the request is ignored
final class NoopTrackCallback implements RetrofitCallback<String> {
    @Override
    public final void onResponse(RetrofitCall<String> retrofitCall, RetrofitResponse<String> retrofitResponse) {
    }

    @Override
    public final void onFailure(RetrofitCall<String> retrofitCall, Throwable th) {
    }
}
