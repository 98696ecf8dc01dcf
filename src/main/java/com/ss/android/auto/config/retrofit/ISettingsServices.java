package com.ss.android.auto.config.retrofit;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.gson.modle.SourceBean;

import io.reactivex.Maybe;

/**
 * Upload of the user's app settings (a JSON object of changed flags); the body carries "message".
 */
public interface ISettingsServices {

    @FormUrlEncoded
    @POST("/service/1/app_setting/")
    Maybe<SourceBean> sendAppSetting(@Field("app_setting") String settings);
}
