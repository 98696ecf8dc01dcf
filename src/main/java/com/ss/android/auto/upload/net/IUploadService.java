/*
 * Declares HTTP calls for uploads through the annotated Retrofit-style client. Each call returns
 * the raw response body as a String wrapped in a Maybe.
 */
package com.ss.android.auto.upload.net;

import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import io.reactivex.Maybe;

import java.util.Map;

public interface IUploadService {
   @GET(a = "/motor/car_user/v1/get_normal_auth/")
   Maybe<String> getNormalAuth(@QueryMap Map<String, String> params);
   /**
    * Has no fixed path, so the caller supplies the full URL at call time.
    */
   @GET
   Maybe<String> getAuth(@Url String url);

   /**
    * The map's entries become form-encoded body fields.
    */
   @FormUrlEncoded
   @POST(a = "/motor/discuss_ugc/publish_video/v1/")
   Maybe<String> publishVideo(@FieldMap Map<String, String> params);

}
