// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// short (obfuscated) name of its Call: a() executes, a(callback) enqueues, b() cancels,
// e() tells whether it was canceled, f() makes a fresh copy.
package com.bytedance.retrofit2;

public interface b_2<T> {
    af<T> a() throws Exception;

    void a(e<T> callback);

    void b();

    boolean e();

    b_2<T> f();
}
