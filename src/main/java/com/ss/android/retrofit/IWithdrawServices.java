/*
 * Declares one form-encoded POST that sends withdraw_id, platform and code as form fields and
 * emits the answer parsed into a SourceBean.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.gson.modle.SourceBean;

import io.reactivex.Maybe;

/**
 * Withdrawal of the wallet's money to an account: the withdrawal id, the account platform ("WX")
 * and the platform's authorization code; the answer carries the result page url.
 */
public interface IWithdrawServices {

    @FormUrlEncoded
    @POST("/motor/wallet/api/withdraw/")
    Maybe<SourceBean> doWithdraw(@Field("withdraw_id") String withdrawId, @Field("platform") String platform,
                                 @Field("code") String code);
}
