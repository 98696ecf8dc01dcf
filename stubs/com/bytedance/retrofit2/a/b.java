// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// short (obfuscated) name under which some callers make a request header.
package com.bytedance.retrofit2.a;

import com.bytedance.retrofit2.client.Header;

public class b extends Header {
    public b(String name, String value) {
        super(name, value);
    }
}
