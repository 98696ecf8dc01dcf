// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): the
// short (obfuscated) name under which some service interfaces declare a TypedOutput body.
package com.bytedance.retrofit2.c;

import com.bytedance.retrofit2.mime.TypedOutput;

public interface h extends TypedOutput {
}
