/*
 * Builds a form-encoded query string from name/value pairs, URL-encoding every name and value with
 * the given charset. For example, pairs (a, "x y") and (b, null) give "a=x+y&b=".
 */
package com.ss.android.http.legacy.util;

import com.ss.android.http.legacy.message.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public final class FormEncoder {
    public static String buildQuery(List<? extends NameValuePair> pairs, String charset) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair param : pairs) {
            String key = encode(param.getName(), charset);
            String value = param.getValue();
            String encodedValue = value != null ? encode(value, charset) : "";
            // The separator goes only between pairs, so an empty list gives an empty string.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(encodedValue);
        }
        return sb.toString();
    }

    private static String encode(String content, String charset) {
        try {
            // A null charset falls back to ISO-8859-1. An unknown charset name surfaces as an
            // IllegalArgumentException.
            return URLEncoder.encode(content, charset != null ? charset : "ISO-8859-1");
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
}
