/*
 * Declares Retrofit-style HTTP endpoints for account data: a form-encoded POST that saves name,
 * description and avatar, and GETs for count, audit, profile count and phone binding information.
 * Two calls return io.reactivex.Maybe of String; the others return call objects typed with
 * response models.
 */
package com.ss.android.account;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.account.model.UserModel;
import com.ss.android.account.model.UserProfileInfoModel;

public interface IAccountApi {
    @POST(a = "/2/user/update/v3/")
    @FormUrlEncoded
    io.reactivex.Maybe<String> saveUserInfo(
            @Field(a = "name") String name,
            @Field(a = "description") String description,
            @Field(a = "avatar") String avatar);

    @GET(a = "/2/user/count_info/")
    com.bytedance.retrofit2.b_2<UserModel> getUserCountInfo();

    @GET(a = "/2/user/audit_info/")
    com.bytedance.retrofit2.RetrofitCall<UserAuditModel> getUserAuditInfo();

    @GET(a = "/motor/account/check/phone/v1/")
    io.reactivex.Maybe<String> checkPhoneBind();

    @GET(a = "/user/profile/count_info/v2/")
    com.bytedance.retrofit2.b_2<UserProfileInfoModel> getUserProfileCountInfo();
}
