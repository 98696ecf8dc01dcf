/*
 * Builds service implementations for a base URL and caches one underlying client per base URL. As
 * a result, every service for the same base URL shares the interceptor and builder created once in
 * the static fields. Both methods are synchronized on the class, so concurrent first calls for one
 * URL create a single client.
 */
package com.ss.android.topic;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.b.a.a.a;
import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.x;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.topic.network.WendaErrorInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TopicApiClient {
    private static WendaErrorInterceptor interceptor = new WendaErrorInterceptor();
    private static f.a retrofitBuilder = a.a();
    private static Map<String, x> clientCache = new HashMap<>();

    // Returns the cached client for the base URL, creating it on first use.
    private static synchronized x getClient(String baseUrl) {
        // An empty base URL yields null, which createService passes on to RetrofitUtils.a as it
        // is.
        if (StringUtils.isEmpty(baseUrl)) {
            return null;
        }
        x result = clientCache.get(baseUrl);
        if (result != null) {
            return result;
        }
        List<com.bytedance.retrofit2.b.a> interceptors = new ArrayList<>();
        interceptors.add(interceptor);
        x client = RetrofitUtils.a(baseUrl, interceptors, retrofitBuilder);
        clientCache.put(baseUrl, client);
        return client;
    }

    public static synchronized <S> S createService(String baseUrl, Class<S> serviceClass) {
        return RetrofitUtils.a(getClient(baseUrl), serviceClass);
    }
}
