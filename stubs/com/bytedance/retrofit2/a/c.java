// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): its
// request, under the short (obfuscated) name that interceptors use: b() the URL, i() a builder
// to change it; c.a is that builder (a(url) sets the URL, a() builds).
package com.bytedance.retrofit2.a;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private final boolean streaming;

    public c(String method, String url, List<Header> headers, TypedOutput body, boolean streaming) {
        this.method = method;
        this.url = url;
        this.headers = headers != null ? Collections.unmodifiableList(new ArrayList<>(headers))
                : Collections.<Header>emptyList();
        this.body = body;
        this.streaming = streaming;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public String b() {
        return url;
    }

    public a i() {
        return new a(this);
    }

    public static final class a {
        private final c origin;
        private String url;

        a(c origin) {
            this.origin = origin;
            this.url = origin.url;
        }

        public a a(String url) {
            this.url = url;
            return this;
        }

        public c a() {
            return new c(origin.method, url, origin.headers, origin.body, origin.streaming);
        }
    }
}
