// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// short (obfuscated) name under which some callers hold a response; a(body, raw) makes a
// successful one.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedInput;

public class af<T> extends SsResponse<T> {
    af(Response rawResponse, T body, TypedInput errorBody) {
        super(rawResponse, body, errorBody);
    }

    /** A successful response with the given body and raw response. */
    public static <T> af<T> a(T body, Response rawResponse) {
        return new RetrofitResponse<>(rawResponse, body, null);
    }
}
