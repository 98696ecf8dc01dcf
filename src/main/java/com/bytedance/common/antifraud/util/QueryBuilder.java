/*
 * Builds a URL by appending URL-encoded key=value pairs, in insertion order, to an optional base
 * URL. Parameters pile up in a LinkedHashMap through addParam, and toString does all the encoding
 * and joining on each call. The builder can therefore be read, extended and read again.
 */
package com.bytedance.common.antifraud.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public final class QueryBuilder {
    /**
     * Insertion order is kept; adding an existing key replaces its value but keeps the key in its
     * original position.
     */
    private final Map<String, String> params;
    private String baseUrl;

    public QueryBuilder() {
        this.params = new LinkedHashMap<String, String>();
        this.baseUrl = null;
    }

    public QueryBuilder(final String baseUrl) {
        this.params = new LinkedHashMap<String, String>();
        this.baseUrl = baseUrl;
    }

    public final void addParam(final String key, final String value) {
        this.params.put(key, value);
    }

    private static String encode(final String s, final String charset) {
        try {
            return URLEncoder.encode(s, charset);
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is reached only for
            // other charset names.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final String toString() {
        if (this.params.isEmpty()) {
            // With no parameters the base URL is returned unchanged, which is null when the
            // no-argument constructor was used.
            return this.baseUrl;
        }
        final Map<String, String> params = this.params;
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            final String encodedKey = encode(entry.getKey(), "UTF-8");
            final String value = entry.getValue();
            String encodedValue;
            if (value != null) {
                encodedValue = encode(value, "UTF-8");
            }
            else {
                // A null value still emits the key, giving "k=".
                encodedValue = "";
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(encodedKey);
            sb.append("=");
            sb.append(encodedValue);
        }
        final String query = sb.toString();
        String url = null;
        Label_0208:
        {
            // Example: base "/p?a=1" plus b="x y" gives "/p?a=1&b=x+y"; a null or empty base
            // returns just "b=x+y".
            if (this.baseUrl != null) {
                if (this.baseUrl.length() != 0) {
                    // 63 is '?': append to an existing query instead of starting a new one
                    if (this.baseUrl.indexOf(63) >= 0) {
                        url = this.baseUrl + "&" + query;
                        break Label_0208;
                    }
                    url = this.baseUrl + "?" + query;
                    break Label_0208;
                }
            }
            url = query;
        }
        return url;
    }
}
