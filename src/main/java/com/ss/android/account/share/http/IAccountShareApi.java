/*
 * Retrofit service declaring a form-encoded POST to /auth/chain_login/. It sends the session key
 * and install id as from_session_key and from_install_id, and returns user info wrapped in an
 * AccountShareResponseModel.
 */
package com.ss.android.account.share.http;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.account.share.model.AccountShareResponseModel;
import com.ss.android.account.share.model.UserInfoModel;

public interface IAccountShareApi {
    @POST("/auth/chain_login/")
    @FormUrlEncoded
    RetrofitCall<AccountShareResponseModel<UserInfoModel>> queryShareUserInfo(
            @Field("from_session_key") String sessionKey,
            @Field("from_install_id") String installId
    );
}
