/*
 * Declares one GET to the url the caller passes, emitting the response body as an unparsed String.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;

import io.reactivex.Maybe;

/**
 * A feed stream fetched from a full url, its body as text.
 */
public interface IMotorRefreshManagerServices {

    @GET
    Maybe<String> doNetWork(@Url String url);
}
