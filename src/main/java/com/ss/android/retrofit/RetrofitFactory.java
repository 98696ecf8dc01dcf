/*
 * Builds implementations of HTTP service interfaces and keeps one x per base url in a concurrent
 * map, so every service for the same host shares it. All seven public overloads end in
 * createService(baseUrl, service). Those without a base url pass null, which selects
 * UrlBuilder.API_HOST.
 */
package com.ss.android.retrofit;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.b.a.a.a;
import com.bytedance.retrofit2.x;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.gson.GsonProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the app's HTTP service interfaces, on the shared client of their host (the API host
 * unless another is given), whose answers are read with the app's Gson (GsonProvider).
 */
public final class RetrofitFactory {
    /**
     * Keyed by the resolved base url. An entry is added on first use and never removed.
     */
    private static final Map<String, x> sClients = new ConcurrentHashMap<>();

    private RetrofitFactory() {
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        // Null and empty both resolve to the API host, so createService(null, X) and
        // createService("", X) use the same cached entry.
        String url = TextUtils.isEmpty(baseUrl) ? UrlBuilder.API_HOST : baseUrl;
        x client = sClients.get(url);
        if (client == null) {
            client = RetrofitUtils.a(url, null, a.a(GsonProvider.getGson()));
            sClients.put(url, client);
        }
        return RetrofitUtils.a(client, service);
    }

    public static <T> T createService(Class<T> service) {
        return createService(null, service);
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    public static <T> T create(Class<T> service) {
        return createService(null, service);
    }

    /** A service whose methods answer with Observables. */
    public static <T> T createRxService(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    public static <T> T createRxService(Class<T> service) {
        return createService(null, service);
    }

    public static <T> T createSsService(Class<T> service) {
        return createService(null, service);
    }
}
