/*
 * Collects name-value pairs in a list, so repeated names and insertion order are kept. build joins
 * them onto the base url as an encoded query. getParamsWithValueList groups the same pairs by name
 * for callers that need a map. The static helpers only prefix API_HOST and do not touch the
 * instance state.
 */
package com.ss.android.common.util;

import android.net.Uri;

import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a url from a base and query parameters, in the order they were added.
 */
public class UrlBuilder {
    public static final String API_HOST = "https://api.example";

    private String url;
    private final List<NameValuePair> params = new ArrayList<>();

    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        this.url = url;
    }

    /**
     * Plain concatenation with no separator added, so buildApiUrl("/feed") gives API_HOST followed
     * by "/feed".
     */
    public static String buildApiUrl(String path) {
        return API_HOST + path;
    }

    public static String buildUrl(String path) {
        return API_HOST + path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBaseUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addParam(String key, String value) {
        params.add(new NameValuePair(key, value));
    }

    public void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, double value) {
        addParam(key, String.valueOf(value));
    }

    public void addIntParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    public void addLongParam(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    public void appendParam(String key, String value) {
        addParam(key, value);
    }

    public void appendParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    /**
     * Returns the live list, so pairs added to it later also appear in build.
     */
    public List<NameValuePair> getParams() {
        return params;
    }

    /**
     * The values of each name, in the order added.
     */
    public Map<String, List<String>> getParamsWithValueList() {
        // A LinkedHashMap keeps names in the order first seen. For example, a=1, b=2, a=3 gives
        // {a=[1,3], b=[2]}.
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (NameValuePair pair : params) {
            List<String> values = map.get(pair.getName());
            if (values == null) {
                values = new ArrayList<>();
                map.put(pair.getName(), values);
            }
            values.add(pair.getValue());
        }
        return map;
    }

    /**
     * The url with the parameters appended to its query, encoded; a null value is sent empty.
     */
    public String build() {
        // With no params the url is returned as is, even when it is null.
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url != null ? url : "");
        // A '?' already in the base means later pairs are joined with '&' instead of starting a
        // new query.
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (NameValuePair pair : params) {
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(Uri.encode(pair.getName())).append('=')
                    .append(pair.getValue() != null ? Uri.encode(pair.getValue()) : "");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
