/*
 * Declares one form-encoded POST whose fields all come from the caller's map, and emits the
 * response body as an unparsed String that the caller reads itself.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Maybe;

/**
 * Replies to comments: posting a reply (to the comment, or to one of its replies), answered with
 * the raw JSON body.
 */
public interface IMotorReplyServices {

    @FormUrlEncoded
    @POST("/motor/proxy/reply/2/comment/v1/create_reply/")
    Maybe<String> createReply(@FieldMap Map<String, String> params);
}
