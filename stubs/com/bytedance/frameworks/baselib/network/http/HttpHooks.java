// Outside SDK (network base library, served by no registry): its HttpHooks, where the app hands
// the network library the hook that adds the app's common parameters to requests (and signs
// them), and the hook that is told how requests went. RetrofitClient asks the parameters hook
// for each request that takes the common parameters.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public final class HttpHooks {
    private static volatile RequestParamsHook<?> sRequestParamsHook;
    private static volatile RequestStatusHook<?> sRequestStatusHook;

    private HttpHooks() {
    }

    public interface RequestParamsHook<T> {
        String antiSpamSign(String url, boolean isApi, Object... extra);

        void flushAppLog();

        /** The URL with the app's common parameters added. */
        String buildRequestUrl(String url, boolean isApi);

        void appendCommonParams(Map<String, String> params);
    }

    /** Told how requests went; the network library of this program reports nothing to it. */
    public interface RequestStatusHook<T> {
    }

    public static void setRequestParamsHook(RequestParamsHook<?> hook) {
        sRequestParamsHook = hook;
    }

    public static RequestParamsHook<?> getRequestParamsHook() {
        return sRequestParamsHook;
    }

    public static void setRequestStatusHook(RequestStatusHook<?> hook) {
        sRequestStatusHook = hook;
    }

    public static RequestStatusHook<?> getRequestStatusHook() {
        return sRequestStatusHook;
    }
}
