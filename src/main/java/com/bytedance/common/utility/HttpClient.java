/*
 * Holds one process-wide client, replaced through setDefault and read through getDefault.
 * Subclasses implement a GET, a form-pair POST and a raw-bytes POST, each returning a String and
 * taking optional headers and per-request options.
 */
package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * The network client that the utility layer sends through. Until the host sets one, every
 * request fails (NotImplementedHttpClient).
 */
public abstract class HttpClient {
    /**
     * volatile makes a client set on one thread visible to requests made on other threads.
     */
    private static volatile HttpClient sDefault = new NotImplementedHttpClient();

    public static HttpClient getDefault() {
        return sDefault;
    }

    public static void setDefault(HttpClient client) {
        // A null client is ignored, so the default never becomes null.
        if (client != null) {
            sDefault = client;
        }
    }

    public abstract String get(String url, Map<String, String> headers, HttpCallback callback) throws Exception;

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headers, HttpCallback callback) throws Exception;

    public abstract String post(String url, byte[] body, Map<String, String> headers, HttpCallback callback) throws Exception;

    /**
     * Shorthand for a form POST with no extra headers and no per-request options.
     */
    public String post(String url, List<Pair<String, String>> params) throws Exception {
        return post(url, params, null, null);
    }

    /** Per-request options. */
    public static class HttpCallback {
        /** The body is encrypted and is to be sent as it is. */
        public boolean encrypt;
    }
}
