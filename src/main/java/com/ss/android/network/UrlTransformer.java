/*
 * Passes the URL to NetworkParams.resolveUrl with no extra argument and keeps the input when that
 * returns null, so a non-null URL always yields a non-null result.
 */
package com.ss.android.network;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

/**
 * Turns a URL given by an SDK into the one to request, through the network layer's URL resolution
 * (host mapping); a null URL stays null.
 */
public final class UrlTransformer {
    private UrlTransformer() {
    }

    public static String transform(String url) {
        if (url == null) {
            return null;
        }
        String resolved = NetworkParams.resolveUrl(url, null);
        return resolved != null ? resolved : url;
    }
}
