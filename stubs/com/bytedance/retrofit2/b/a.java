// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): its
// request interceptor, under the short (obfuscated) name that the callers use. a(chain) sees the
// request (chain.a()), may change it, and passes it on (chain.a(request)).
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.af;

public interface a {
    af a(a_2 chain) throws Exception;

    interface a_2 {
        c a();

        af a(c request) throws Exception;
    }
}
