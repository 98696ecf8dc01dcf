// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): its
// Callback, told on the main thread of the answer or the failure of an enqueued call.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
