/*
 * Declares one GET endpoint in the Retrofit style, returning the raw body as a Maybe<String>; the
 * overload adds the_user_id as a query parameter.
 */
package com.ss.android.mine.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import io.reactivex.Maybe;

public interface IFlexFunctionServices {
    @GET(a = "/motor/discuss_ugc/profile/v3/")
    Maybe<String> getFlexFunctionList();

    @GET(a = "/motor/discuss_ugc/profile/v3/")
    Maybe<String> getFlexFunctionList(@Query(a = "the_user_id") String str);
}
