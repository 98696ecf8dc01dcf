/*
 * Declares one GET call whose URL is given per request, with a query map, a header list and an
 * extra object, returning the body as a TypedInput.
 */
package com.bytedance.article.common.network;

import java.util.List;
import java.util.Map;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;

public interface INetworkApi {
    @Streaming
    @GET
    b_2<TypedInput> downloadFile(@Url String str, @QueryMap(a = true) Map<String, String> map, @HeaderList List<com.bytedance.retrofit2.a.b> list, @ExtraInfo Object obj);
}
