/*
 * Creates Retrofit service proxies, reusing one RetrofitClient per endpoint string from a static
 * cache. Both methods synchronize on the class, which serializes access to the plain HashMap.
 */
package com.ss.android.account.share.http;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.RetrofitClient;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

public final class RetrofitServiceFactory {

    private static Map<String, RetrofitClient> serviceCache = new HashMap<>();

    private synchronized static RetrofitClient getRetrofit(String endPoint) {
        // An empty endpoint is never cached and yields a null client, which is still passed on to
        // createService.
        if (StringUtils.isEmpty(endPoint)) {
            return null;
        }

        RetrofitClient retrofit = serviceCache.get(endPoint);
        if (retrofit == null) {
            retrofit = RetrofitUtils.createRetrofit(endPoint, null, null);
            serviceCache.put(endPoint, retrofit);
        }
        return retrofit;
    }

    public synchronized static <S> S createService(String endPoint, Class<S> serviceClass) {
        return RetrofitUtils.createService(getRetrofit(endPoint), serviceClass);
    }
}
