/*
 * Declares the form-encoded POST that refreshes a video's play tokens. The vid is sent as a form
 * field, and the reply is parsed into a VideoTokenModel.
 */
package com.ss.android.auto.videosupport.retrofit;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.auto.videosupport.model.VideoTokenModel;

import io.reactivex.Maybe;

public interface IVideoServices {

    /**
     * 刷新视频播放token
     *
     * @param vid 视频id
     * @return Maybe<VideoTokenModel>
     */
    @FormUrlEncoded
    @POST(a = "/motor/info/ugc/video/token/")
    Maybe<VideoTokenModel> refreshToken(@Field(a = "vid") String vid);

}
