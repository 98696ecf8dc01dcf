/*
 * Stands in for the network in tests. install puts an OkHttp client into both HTTP stacks through
 * static fields, and that client's interceptor never calls chain.proceed, so every request is
 * answered here. Each request is recorded as a string and answered from the registered prefixes.
 * Tests can change answers with answer and remove while requests are being served, so the request
 * list and the answer map are synchronized and are only iterated under their own locks. A test
 * calls install before the code under test sends anything, and calls uninstall afterwards.
 */
package com.ss.android;

import com.bytedance.retrofit2.RetrofitClient;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.retrofit.RetrofitFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The app's servers for a test: both HTTP clients (NetworkUtils2 and the service interfaces') send
 * to it; a request gets the answer given for the longest prefix of its path and query, any other
 * 404. Each request is kept as "METHOD path?query" with the body after a space.
 */
public final class TestServer {
    /**
     * The list is synchronized because recording and reading may happen on different threads. Any
     * iteration must hold the list's lock, as sentTo and sent do.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Keys are distinct, so two equal-length prefixes can never both match one request, and
     * insertion order never decides a lookup. Registering a prefix again replaces its answer.
     */
    private final Map<String, Function<String, String>> answers = Collections.synchronizedMap(new LinkedHashMap<>());

    public TestServer answer(String pathAndQueryPrefix, String json) {
        // The fixed JSON ignores the request.
        return answer(pathAndQueryPrefix, sent -> json);
    }

    /** Answers with the JSON made from the request as it is kept (its body included). */
    public TestServer answer(String pathAndQueryPrefix, Function<String, String> json) {
        // Returns this so that answer, remove and install can be chained.
        answers.put(pathAndQueryPrefix, json);
        return this;
    }

    /** The prefix is answered no more. */
    public TestServer remove(String pathAndQueryPrefix) {
        answers.remove(pathAndQueryPrefix);
        return this;
    }

    /** Puts this server in place of the clients, including those the service interfaces built before. */
    public TestServer install() {
        // Nothing after this interceptor runs, so the host and scheme of a request never matter.
        // Every host shares the same answers.
        setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // For example, /a/b with query x=1 is kept as "/a/b?x=1", and a request without a
            // query is kept as the bare path. The query stays percent-encoded exactly as sent.
            String asked = request.url().encodedPath() + (request.url().encodedQuery() == null ? "" : "?" + request.url().encodedQuery());
            String sent = request.method() + " " + asked;
            if (request.body() != null) {
                Buffer body = new Buffer();
                // The body is copied into a Buffer and read back as UTF-8. A form post is
                // therefore kept like "POST /path name=x".
                request.body().writeTo(body);
                sent += " " + body.readUtf8();
            }
            requests.add(sent);
            String found = null;
            // Iterating a synchronized map's key set needs the map's own monitor.
            synchronized (answers) {
                for (String prefix : answers.keySet()) {
                    // The longest matching prefix wins. With "/user/" and "/user/mobile/" both
                    // registered, "/user/mobile/x" gets the second prefix's answer.
                    if (asked.startsWith(prefix) && (found == null || prefix.length() > found.length())) {
                        found = prefix;
                    }
                }
            }
            String json = found == null ? null : answers.get(found).apply(sent);
            // If no prefix matches, the reply is 404 with the body "{}". Otherwise it is 200 with
            // the answer's JSON, and both are typed application/json.
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(json == null ? 404 : 200).message(json == null ? "Not Found" : "OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json == null ? "{}" : json)).build();
        }).build());
        return this;
    }

    /** The clients a later test builds are its own again. */
    public static void uninstall() {
        // Passing null to setClient also empties the per-host caches, so nothing built on this
        // server outlives the test.
        setClient(null);
    }

    /** The requests whose path starts with the given prefix. */
    public List<String> sentTo(String pathPrefix) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                // Cuts off the method at the first space and compares from the path onward. For a
                // request that has no body, the prefix can only be matched against the path and
                // query.
                if (request.substring(request.indexOf(' ') + 1).startsWith(pathPrefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** Whether a request, as it is kept, holds the text. */
    public boolean sent(String text) {
        synchronized (requests) {
            for (String request : requests) {
                if (request.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A query parameter of a request as it is kept, or null. */
    public static String queryParameter(String sent, String name) {
        // Splitting into at most three parts keeps the body whole in part 2. Part 1, the path and
        // query, gets a placeholder origin so that HttpUrl can parse it.
        return HttpUrl.parse("http://server" + sent.split(" ", 3)[1]).queryParameter(name);
    }

    /** Both stacks' client; the service clients kept per host, made on the one before, are dropped. */
    private static void setClient(OkHttpClient client) {
        // Both stacks get the same client, so requests from either one reach the same answers and
        // log.
        TestAutoPriceApplication.set(NetworkUtils2.class, "sClient", client);
        TestAutoPriceApplication.set(RetrofitClient.class, "sDefaultClient", client);
        ((Map<?, ?>) get(RetrofitFactory.class, "sClients")).clear();
        ((Map<?, ?>) get(RetrofitUtils.class, "sClients")).clear();
    }

    /**
     * Reads a static field by reflection, which is why get is passed null. A missing or
     * inaccessible field becomes an AssertionError, so a test fails at once.
     */
    private static Object get(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
