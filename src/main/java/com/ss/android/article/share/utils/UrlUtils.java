/*
 * Static helper that adds query parameters to a URL with Android's Uri builder.
 */
package com.ss.android.article.share.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * URL helpers of the share requests.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Appends each pair as an encoded query parameter; pairs with an empty key are left out.
     */
    public static String appendParams(String url, Map<String, String> params) {
        // An empty url or no params returns the input object itself, without parsing it.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                // A null value becomes an empty parameter. For example, {"a": null} on "p?x=1"
                // gives "p?x=1&a=". Existing parameters are kept, and a repeated key is appended
                // again instead of replaced.
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
