/*
 * One volatile client, built eagerly as the okhttp client, serves every call.
 */
package com.ss.android.common.http;

/**
 * Hands out the client that serves a URL. One client serves every URL unless the host sets
 * another.
 */
public final class HttpClientFactory {
    private static volatile HttpClient sDefaultClient = new OkHttpClientImpl();

    private HttpClientFactory() {
    }

    public static void setDefaultClient(HttpClient client) {
        // A null is ignored, so the getters never return null.
        if (client != null) {
            sDefaultClient = client;
        }
    }

    public static HttpClient getDefaultClient() {
        return sDefaultClient;
    }

    public static HttpClient getClient(String url) {
        // The url is not consulted.
        return sDefaultClient;
    }
}
