// Outside SDK (the HTTP client library that the service interfaces are declared with, served by no
// registry): one of its request annotations, read by RetrofitClient when it builds a request.
// Elements come under their plain name and under the short (obfuscated) name "a" that some callers use.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface AddCommonParam {
}
