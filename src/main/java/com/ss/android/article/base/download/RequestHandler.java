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
    public final void a(String str, String str2, Map<String, Object> map) {
        try {
            // 0 = GET, 1 = POST, -1 = other methods (ignored)
            int method;
            // Switches on hashCode first and confirms with equals, because different strings can
            // share a hash.
            switch (str.hashCode()) {
                case 70454:
                    if (str.equals("GET")) {
                        method = 0;
                        break;
                    }
                    method = -1;
                    break;
                case 2461856:
                    if (str.equals("POST")) {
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
                    DownloadInitializer.sendLog(str2);
                    return;
                case 1:
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    // Splits the URL into base and path and fills linkedHashMap with its query
                    // parameters, which become the POST query.
                    Pair pair = com.bytedance.frameworks.baselib.network.http.util.k.a(str2, linkedHashMap);
                    String str3 = (String) pair.first;
                    String str4 = (String) pair.second;
                    Map linkedHashMap2 = new LinkedHashMap<>();
                    // Body values are converted with String.valueOf, so a null value is sent as
                    // the text "null".
                    if (map != null && map.size() > 0) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            linkedHashMap2.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    // The trailing a() runs the call on the calling thread.
                    RetrofitUtils.a(str3, INetworkApi.class).doPost(40960, str4, linkedHashMap, linkedHashMap2, null, null).a();
                    return;
                default:
                    return;
            }
        } catch (Throwable th) {
        }
    }
}
