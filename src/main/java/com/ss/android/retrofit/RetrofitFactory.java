package com.ss.android.retrofit;

import android.text.TextUtils;

import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.util.UrlBuilder;

/**
 * Creates the app's HTTP service interfaces, on the shared client of their host (the API host
 * unless another is given).
 */
public final class RetrofitFactory {
    private RetrofitFactory() {
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        return RetrofitUtils.createApi(TextUtils.isEmpty(baseUrl) ? UrlBuilder.API_HOST : baseUrl, service);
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
