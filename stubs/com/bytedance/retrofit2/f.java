// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): its
// converter, under the short (obfuscated) name that the callers use: a(value) converts;
// f.a is a factory of converters for response bodies (a(type)) and request bodies (b(type)).
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.lang.reflect.Type;

public interface f<F, T> {
    T a(F value) throws IOException;

    abstract class a {
        /** A converter of response bodies to type, or null when this factory cannot make one. */
        public f<TypedInput, ?> a(Type type) {
            return null;
        }

        /** A converter of values of type to request bodies, or null when this factory cannot make one. */
        public f<?, TypedOutput> b(Type type) {
            return null;
        }
    }
}
