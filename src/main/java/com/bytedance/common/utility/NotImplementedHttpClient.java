/*
 * HttpClient whose every request fails at once: get throws IOException and both post variants
 * throw CommonHttpException with code 0, all with the message "not implemented", so callers see an
 * ordinary request failure.
 */
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class NotImplementedHttpClient extends HttpClient {
    NotImplementedHttpClient() {
    }

    @Override
    public final String get(String url, Map<String, String> headers, HttpClient.HttpCallback callback) throws Exception {
        // No request is made; url, headers and callback are not used.
        throw new IOException("not implemented");
    }

    @Override
    public final String post(String url, List<Pair<String, String>> params, Map<String, String> headers, HttpClient.HttpCallback callback) throws CommonHttpException {
        throw new CommonHttpException(0, "not implemented");
    }

    @Override
    public final String post(String url, byte[] body, Map<String, String> headers, HttpClient.HttpCallback callback) throws CommonHttpException {
        throw new CommonHttpException(0, "not implemented");
    }
}
