/*
 * Retrofit callback for the unread-message request, tied to the fragment that sent it. Both
 * methods have empty bodies, so neither a response nor a failure changes any state.
 */
package com.ss.android.mine;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.ss.android.article.base.app.account.UnreadMessageResponse;

final class MineCountCallback implements RetrofitCallback<UnreadMessageResponse> {
    final MineFragmentV2 fragment;

    MineCountCallback(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(RetrofitCall<UnreadMessageResponse> call, Throwable t) {
    }

    @Override
    public final void onResponse(RetrofitCall<UnreadMessageResponse> call, RetrofitResponse<UnreadMessageResponse> response) {
    }
}
