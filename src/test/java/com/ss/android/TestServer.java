package com.ss.android;

import com.bytedance.retrofit2.RetrofitClient;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.retrofit.RetrofitFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The app's servers for a test: both HTTP clients (NetworkUtils2 and the service interfaces') send
 * to it; a path starting with an answered prefix gets that JSON, any other 404. Each request is
 * kept as "METHOD path?query" with the form body after a space.
 */
public final class TestServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> answers = new LinkedHashMap<>();

    public TestServer answer(String pathPrefix, String json) {
        answers.put(pathPrefix, json);
        return this;
    }

    /** Puts this server in place of the clients, including those the service interfaces built before. */
    public TestServer install() {
        set(NetworkUtils2.class, "sClient", new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String sent = request.url().encodedPath() + (request.url().encodedQuery() == null ? "" : "?" + request.url().encodedQuery());
            if (request.body() != null) {
                Buffer body = new Buffer();
                request.body().writeTo(body);
                sent += " " + body.readUtf8();
            }
            requests.add(request.method() + " " + sent);
            String json = null;
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (request.url().encodedPath().startsWith(answer.getKey())) {
                    json = answer.getValue();
                }
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(json == null ? 404 : 200).message(json == null ? "Not Found" : "OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json == null ? "{}" : json)).build();
        }).build());
        set(RetrofitClient.class, "sDefaultClient", get(NetworkUtils2.class, "sClient"));
        ((Map<?, ?>) get(RetrofitFactory.class, "sClients")).clear();
        return this;
    }

    /** The clients a later test builds are its own again. */
    public static void uninstall() {
        set(NetworkUtils2.class, "sClient", null);
        set(RetrofitClient.class, "sDefaultClient", null);
        ((Map<?, ?>) get(RetrofitFactory.class, "sClients")).clear();
    }

    /** The requests whose path starts with the given prefix. */
    public List<String> sentTo(String pathPrefix) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.substring(request.indexOf(' ') + 1).startsWith(pathPrefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private static Object get(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
