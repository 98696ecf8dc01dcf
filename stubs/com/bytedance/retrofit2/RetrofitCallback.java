// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// callers' other name for Callback, for a RetrofitCall.
package com.bytedance.retrofit2;

public interface RetrofitCallback<T> {
    void onResponse(RetrofitCall<T> call, RetrofitResponse<T> response);

    void onFailure(RetrofitCall<T> call, Throwable t);
}
