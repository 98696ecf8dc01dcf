// Outside SDK (network base library, served by no registry): its NetworkParams, the process-wide
// network settings: the base URL, the app's common parameters (asked of the parameters hook that
// the app handed to HttpHooks), and the hooks of the library's HTTP encryption, which this
// program's HTTP client does not use.
package com.bytedance.frameworks.baselib.network.http;

import android.util.Pair;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkParams {
    private static volatile String sBaseUrl;
    private static volatile HttpListener sHttpListener;
    private static volatile NetworkTypeListener sNetworkTypeListener;
    private static volatile HttpInterceptor sHttpInterceptor;
    private static final List<HttpEncryptSessionTokenRevoke> REVOKES = new CopyOnWriteArrayList<>();

    private NetworkParams() {
    }

    /** Told of requests; the HTTP client of this program tells it nothing. */
    public interface HttpListener {
    }

    /** Told of network type changes; nothing in this program reports them. */
    public interface NetworkTypeListener {
    }

    /** Sees requests before they go; the HTTP client of this program has none of these. */
    public interface HttpInterceptor {
    }

    public interface HttpEncryptHook {
        boolean isHttpEncryptOpen(URI uri);

        Map<String, ?> getConfig();

        Pair<Boolean, String> sign(String signParamString);

        Pair<Boolean, byte[]> encrypt(byte[] input);

        Pair<Boolean, byte[]> decrypt(byte[] input);

        void onSessionTokenVerifyError();
    }

    public interface HttpEncryptSessionTokenRevoke {
        void onRevoke(Map<String, ?> config);
    }

    public static void setHttpListener(HttpListener listener) {
        sHttpListener = listener;
    }

    public static void setNetworkTypeListener(NetworkTypeListener listener) {
        sNetworkTypeListener = listener;
    }

    public static void setHttpInterceptor(HttpInterceptor interceptor) {
        sHttpInterceptor = interceptor;
    }

    public static void addHttpEncryptSessionTokenRevoke(HttpEncryptSessionTokenRevoke revoke) {
        if (revoke != null && !REVOKES.contains(revoke)) {
            REVOKES.add(revoke);
        }
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /** The URL to request; this program maps no hosts, so it is the URL itself. */
    public static String resolveUrl(String url, Object requestContext) {
        return url;
    }

    /** The URL with the app's common parameters added (unchanged when the app gave no hook). */
    public static String addCommonParams(String url, boolean isApi) {
        HttpHooks.RequestParamsHook<?> hook = HttpHooks.getRequestParamsHook();
        String result = hook != null && url != null ? hook.buildRequestUrl(url, isApi) : null;
        return result != null ? result : url;
    }

    public static String appendCommonParams(String url, boolean isApi) {
        return addCommonParams(url, isApi);
    }

    /** Puts the app's common parameters into params. */
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        HttpHooks.RequestParamsHook<?> hook = HttpHooks.getRequestParamsHook();
        if (hook != null && params != null) {
            hook.appendCommonParams(params);
        }
    }

    /** The request statistics go to the status hook, which takes none in this program. */
    public static void reportRequestError(long start, long duration, String url, String traceCode,
                                          Object stats, Throwable error) {
    }

    public static void reportRequestEvent(long start, long duration, String url, String traceCode, Object stats) {
    }
}
