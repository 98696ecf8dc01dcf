// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// short (obfuscated) name of its Callback: a(call, response) on an answer, a(call, error) on failure.
package com.bytedance.retrofit2;

public interface e<T> {
    void a(b_2<T> call, af<T> response);

    void a(b_2<T> call, Throwable t);
}
