// Outside SDK (network base library, served by no registry): its Gson converter factory, under the
// short (obfuscated) name that the callers use; a() makes one, a(gson) one that reads with the given Gson. Response bodies are read as JSON
// into the declared type (a String type gets the text as it is); request bodies are written as JSON.
package com.bytedance.frameworks.baselib.network.http.b.a.a;

import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public final class a extends f.a {
    private final Gson gson;

    private a(Gson gson) {
        this.gson = gson;
    }

    public static a a() {
        return new a(new Gson());
    }

    public static a a(Gson gson) {
        return new a(gson);
    }

    @Override
    public f<TypedInput, ?> a(final Type type) {
        return value -> {
            if (type == String.class) {
                try (InputStream in = value.in()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            try (Reader reader = new InputStreamReader(value.in(), StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, type);
            }
        };
    }

    @Override
    public f<?, TypedOutput> b(Type type) {
        return (f<Object, TypedOutput>) value -> new TypedByteArray("application/json; charset=UTF-8",
                gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
