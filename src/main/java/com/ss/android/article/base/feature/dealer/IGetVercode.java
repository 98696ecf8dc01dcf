/*
 * Unlike IDealerService, this returns a Call instead of an Rx type, so the caller must run the
 * call and read the raw string body itself.
 */
package com.ss.android.article.base.feature.dealer;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

/**
 * Sends the SMS verification code of a dealer price inquiry to a phone number.
 */
public interface IGetVercode {
    @FormUrlEncoded
    @POST("/motor/dealer/v2/send_vercode/")
    Call<String> getVercode(@Field("phone") String phone);
}
