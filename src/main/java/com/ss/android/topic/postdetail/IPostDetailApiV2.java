/*
 * Declares one retrofit-style request for posting a comment, whose HTTP verb and full URL are both
 * supplied by the caller at call time.
 */
package com.ss.android.topic.postdetail;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.Method;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.ss.android.topic.entity.CommentResponseEntity;

import java.util.Map;

public interface IPostDetailApiV2 {

    /**
     * The verb comes from the method argument, not from this declaration; query pairs and the body
     * are sent as given, and the reply is parsed into CommentResponseEntity.
     */
    @HTTP(a = "{CUSTOM}")
    Call<CommentResponseEntity> comment(@Method(a = "CUSTOM") String method,
                                        @Url String url, @QueryMap(a = true) Map<String,
                                        String> queryMap, @Body h body);
}
