package com.ss.android.garage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The garage screens' servers in tests: answers by path prefix (others 404) to both HTTP clients, and the requests sent. */
public final class GarageServers {
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> ANSWERS = Collections.synchronizedMap(new LinkedHashMap<>());

    private GarageServers() {
    }

    public static void answer(String pathPrefix, String json) {
        ANSWERS.put(pathPrefix, json);
    }

    /** Puts the fake servers in place of the app's; call before the application starts its clients. */
    public static void install() throws Exception {
        ANSWERS.clear();
        SENT.clear();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String sent = chain.request().url().encodedPath() + "?" + chain.request().url().encodedQuery();
            if (chain.request().body() != null) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                sent += " " + body.readUtf8();
            }
            SENT.add(sent);
            String answer = null;
            synchronized (ANSWERS) {
                for (Map.Entry<String, String> e : ANSWERS.entrySet()) {
                    if (chain.request().url().encodedPath().startsWith(e.getKey())) {
                        answer = e.getValue();
                    }
                }
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(answer == null ? 404 : 200).message(answer == null ? "Not Found" : "OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answer == null ? "{}" : answer)).build();
        }).build();
        set(NetworkUtils2.class, "sClient", client);
        set(RetrofitClient.class, "sDefaultClient", client);
        ((Map<?, ?>) get(RetrofitFactory.class, "sClients")).clear();
        ((Map<?, ?>) get(RetrofitUtils.class, "sClients")).clear();
    }

    /** Gives the app its own clients back: no client of a later test is left on these servers. */
    public static void uninstall() throws Exception {
        ANSWERS.clear();
        set(NetworkUtils2.class, "sClient", null);
        set(RetrofitClient.class, "sDefaultClient", null);
        ((Map<?, ?>) get(RetrofitFactory.class, "sClients")).clear();
        ((Map<?, ?>) get(RetrofitUtils.class, "sClients")).clear();
    }

    /** Runs the main looper until the background requests have answered. */
    public static void settle() {
        settle(() -> true);
    }

    /** Runs the main looper as settle() does, then on until done holds (fifteen seconds at most: requests left queued by earlier tests go first). */
    public static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 600 && (i < 60 || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean sent(String part) {
        synchronized (SENT) {
            for (String s : SENT) {
                if (s.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object get(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
