// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): its
// Call, one request of a service method, run at once (execute) or in the background (enqueue).
package com.bytedance.retrofit2;

public interface Call<T> extends b_2<T> {
    RetrofitResponse<T> execute() throws Exception;

    void enqueue(Callback<T> callback);

    void enqueue(RetrofitCallback<T> callback);

    void cancel();

    boolean isCanceled();

    Call<T> clone();
}
