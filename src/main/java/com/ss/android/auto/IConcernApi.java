/*
 * Declares HTTP calls for concern data whose method and full URL are both supplied at call time,
 * not fixed in annotations. Every call takes a method string, a URL, a query map and a body, and
 * differs from the others only in the response type it returns. The endpoints cover the concern
 * home entrance, list, post list, home head, browse and home post list, plus the pk and rep calls.
 * The caller picks the verb and address for each request.
 */
package com.ss.android.auto;

import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.Method;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.google.gson.JsonObject;
import com.ss.android.auto.response.ConcernHomeHeadResponseEntity;
import com.ss.android.auto.response.ConcernHomePageBrowResponseEntity;
import com.ss.android.auto.response.ConcernHomepagePostListResponseEntity;
import com.ss.android.auto.response.ConcernListResponseEntity;
import com.ss.android.auto.response.ConcernPostListResponseEntity;

import java.util.Map;

public interface IConcernApi {
    /**
     * The method argument annotated with CUSTOM is meant to fill the "{CUSTOM}" placeholder, so
     * the verb comes from the caller instead of being fixed here.
     */
    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<Object> concernHomeEntrance(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap(a = true) Map<String, String> params, @Body h body);

    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<ConcernListResponseEntity> concernList(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap(a = true) Map<String, String> params, @Body h body);

    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<String> concernPk(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap Map<String, String> params, @Body h body);

    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<ConcernPostListResponseEntity> concernPostList(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap(a = true) Map<String, String> params, @Body h body);

    /**
     * concernRep returns a Gson JsonObject, which leaves field access to the caller.
     */
    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<JsonObject> concernRep(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap(a = true) Map<String, String> params, @Body h body);

    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<ConcernHomeHeadResponseEntity> concernHomeHead(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap(a = true) Map<String, String> params, @Body h body);

    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<ConcernHomePageBrowResponseEntity> homePageBrow(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap(a = true) Map<String, String> params, @Body h body);

    @HTTP(a = "{CUSTOM}")
    com.bytedance.retrofit2.b_2<ConcernHomepagePostListResponseEntity> homePagePostList(@Method(a = "CUSTOM") String method, @Url String url, @QueryMap(a = true) Map<String, String> params, @Body h body);
}
