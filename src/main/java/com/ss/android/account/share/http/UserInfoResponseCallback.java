/*
 * Handles the chain-login response by broadcasting through the AccountShareRegistry proxy to every
 * registered ShareListener. Each listener gets either onUserInfoLoaded with the response data or
 * onError.
 */
package com.ss.android.account.share.http;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareListener;
import com.ss.android.account.share.model.AccountShareResponseModel;
import com.ss.android.account.share.model.UserInfoModel;

final class UserInfoResponseCallback implements RetrofitCallback<AccountShareResponseModel<UserInfoModel>> {

    final ShareHttpClient requester;

    UserInfoResponseCallback(ShareHttpClient requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(RetrofitCall<AccountShareResponseModel<UserInfoModel>> call
            , RetrofitResponse<AccountShareResponseModel<UserInfoModel>> response) {
        // Success needs a non-null body whose isApiSuccess is true. A missing body or an API-level
        // failure is reported as onError, the same way onFailure reports a transport failure.
        if (response.body() != null && response.body().isApiSuccess()) {
            AccountShareRegistry.getInstance(ShareListener.class).onUserInfoLoaded(response.body().getData());
        } else {
            AccountShareRegistry.getInstance(ShareListener.class).onError();
        }
    }

    @Override
    public void onFailure(RetrofitCall<AccountShareResponseModel<UserInfoModel>> call, Throwable t) {
        AccountShareRegistry.getInstance(ShareListener.class).onError();
    }
}
