// Outside SDK (network base library, served by no registry): its URL helper under the short
// (obfuscated) name that the callers use. a(url, params) splits a URL into its base
// (scheme://host[:port]) and path, and puts its decoded query parameters into params.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;

public final class k {
    private k() {
    }

    public static Pair<String, String> a(String url, Map<String, String> params) throws Exception {
        URI uri = new URI(url);
        String base = uri.getScheme() + "://" + uri.getRawAuthority();
        String path = uri.getRawPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        String query = uri.getRawQuery();
        if (params != null && query != null) {
            for (String part : query.split("&")) {
                if (part.length() == 0) {
                    continue;
                }
                int eq = part.indexOf('=');
                String name = eq >= 0 ? part.substring(0, eq) : part;
                String value = eq >= 0 ? part.substring(eq + 1) : "";
                params.put(decode(name), decode(value));
            }
        }
        return new Pair<>(base, path);
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }
}
