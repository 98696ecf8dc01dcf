// Outside SDK (the network library's helpers, served by no registry): working replacement of its
// RetrofitUtils, which makes (and keeps, one per base URL) the clients that services are created
// from. The short names a(...)/b(...) are the ones some callers use.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.RetrofitClient;
import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.x;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RetrofitUtils {
    private static final Map<String, x> sClients = new ConcurrentHashMap<>();

    private RetrofitUtils() {
    }

    public static RetrofitClient createRetrofit(String baseUrl, List<com.bytedance.retrofit2.b.a> interceptors,
                                                f.a converterFactory) {
        return a(baseUrl, interceptors, converterFactory);
    }

    public static x a(String baseUrl, List<com.bytedance.retrofit2.b.a> interceptors, f.a converterFactory) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder().baseUrl(baseUrl);
        if (interceptors != null) {
            for (com.bytedance.retrofit2.b.a interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public static <S> S createService(RetrofitClient client, Class<S> service) {
        return client != null ? client.create(service) : null;
    }

    public static <S> S a(x client, Class<S> service) {
        return createService(client, service);
    }

    /** A service on the shared client of baseUrl. */
    public static <S> S createApi(String baseUrl, Class<S> service) {
        if (baseUrl == null) {
            return null;
        }
        x client = sClients.get(baseUrl);
        if (client == null) {
            client = a(baseUrl, null, null);
            sClients.put(baseUrl, client);
        }
        return client.create(service);
    }

    /** Same as createApi, with the base URL moved to https. */
    public static <S> S createHttpsApi(String baseUrl, Class<S> service) {
        if (baseUrl != null && baseUrl.startsWith("http://")) {
            baseUrl = "https://" + baseUrl.substring("http://".length());
        }
        return createApi(baseUrl, service);
    }

    public static <S> S a(String baseUrl, Class<S> service) {
        return createApi(baseUrl, service);
    }

    public static <S> S b(String baseUrl, Class<S> service) {
        return createApi(baseUrl, service);
    }
}
