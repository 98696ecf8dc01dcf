// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// response type that the calls hand back; it answers under every name the callers use.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedInput;

public class RetrofitResponse<T> extends af<T> {
    RetrofitResponse(Response rawResponse, T body, TypedInput errorBody) {
        super(rawResponse, body, errorBody);
    }
}
