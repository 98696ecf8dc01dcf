/*
 * Sends a request described by a method name, URL and parameter map. GET requests go through
 * DownloadInitializer.sendLog. POST requests are split into base URL, path and query parameters
 * and posted through a Retrofit-built INetworkApi. Any other method is dropped. All errors,
 * including a null method name, end in the empty catch, so the caller never sees an exception.
 */
package com.ss.android.article.base.download;

import android.util.Pair;

import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.Map;

final class RequestHandler implements com.ss.android.download.api.config.f {
    RequestHandler() {
    }

    @Override
    public final void a(String httpMethod, String url, Map<String, Object> map) {
        try {
            // 0 = GET, 1 = POST, -1 = other methods (ignored)
            int method;
            // Matching the hash first and then equals keeps the test exact and case sensitive:
            // "get" has a different hash and falls to -1, so nothing is sent.
            switch (httpMethod.hashCode()) {
                case 70454:
                    if (httpMethod.equals("GET")) {
                        method = 0;
                        break;
                    }
                    method = -1;
                    break;
                case 2461856:
                    if (httpMethod.equals("POST")) {
                        method = 1;
                        break;
                    }
                    method = -1;
                    break;
                default:
                    method = -1;
                    break;
            }
            switch (method) {
                case 0:
                    DownloadInitializer.sendLog(url);
                    return;
                case 1:
                    LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
                    // Splits the URL into base and path and fills queryParams with its query
                    // parameters, which become the POST query.
                    Pair pair = com.bytedance.frameworks.baselib.network.http.util.k.a(url, queryParams);
                    String baseUrl = (String) pair.first;
                    String path = (String) pair.second;
                    Map bodyParams = new LinkedHashMap<>();
                    if (map != null && map.size() > 0) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            // Every value is turned into text with String.valueOf, so an Integer 3
                            // is sent as "3" and a null value as "null"; a null or empty map
                            // leaves the body empty.
                            bodyParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    // The path from the split URL goes with the query parameters taken from the
                    // URL and the converted map as body; the call's result is not kept.
                    RetrofitUtils.a(baseUrl, INetworkApi.class).doPost(40960, path, queryParams, bodyParams, null, null).a();
                    return;
                default:
                    return;
            }
        } catch (Throwable th) {
        }
    }
}
