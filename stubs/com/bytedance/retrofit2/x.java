// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// short (obfuscated) name under which some callers hold a RetrofitClient; a(service) creates.
package com.bytedance.retrofit2;

public class x extends RetrofitClient {
    x(RetrofitClient.Builder builder) {
        super(builder);
    }

    public <T> T a(Class<T> service) {
        return create(service);
    }
}
