package com.ss.android.http.legacy.message;

import com.ss.android.http.legacy.HttpHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the headers of a response, for the caller to read back after the request.
 */
public class HttpContext {
    private final List<HttpHeader> headers = new ArrayList<>();

    public void addHeader(HttpHeader header) {
        headers.add(header);
    }

    /**
     * The first header with this name, matched ignoring case, or null.
     */
    public HttpHeader getFirstHeader(String name) {
        for (HttpHeader header : headers) {
            if (header.getName() != null && header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }
}
