// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// callers' other name for Call.
package com.bytedance.retrofit2;

public interface RetrofitCall<T> extends Call<T> {
}
