// Outside SDK (the HTTP client library behind the service interfaces, served by no registry):
// working replacement of its SsResponse: the converted body of an answer with its raw response.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public class SsResponse<T> {
    private final Response rawResponse;
    private final T body;
    private final TypedInput errorBody;

    SsResponse(Response rawResponse, T body, TypedInput errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public Response raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse != null ? rawResponse.getStatus() : -1;
    }

    public List<Header> headers() {
        return rawResponse != null ? rawResponse.getHeaders() : java.util.Collections.<Header>emptyList();
    }

    public boolean isSuccessful() {
        int code = code();
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public TypedInput errorBody() {
        return errorBody;
    }

    /** The short (obfuscated) names some callers use: a() raw, b() code, d() isSuccessful, e() body. */
    public Response a() {
        return raw();
    }

    public int b() {
        return code();
    }

    public boolean d() {
        return isSuccessful();
    }

    public T e() {
        return body();
    }
}
