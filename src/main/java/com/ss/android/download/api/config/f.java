/*
 * Has a single abstract method taking method, url and a parameter map.
 */
package com.ss.android.download.api.config;

import java.util.Map;

/**
 * Sends the download library's network requests: method (GET or POST), url and parameters.
 */
public interface f {
    void a(String method, String url, Map<String, Object> params);
}
