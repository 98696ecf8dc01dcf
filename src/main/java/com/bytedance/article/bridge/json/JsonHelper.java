/*
 * Wraps one shared Gson instance in static helpers that parse JSON into a class or generic Type
 * and serialize objects back to JSON. getInstance returns the JsonHelper held by the Singleton
 * subclass JsonHelperFactory.
 */
package com.bytedance.article.bridge.json;

import com.google.gson.Gson;
import com.ss.android.common.util.Singleton;

import java.lang.reflect.Type;

public final class JsonHelper {
    private static final Gson gson;
    private static Singleton<JsonHelper> instance;

    static {
        instance = new JsonHelperFactory();
        gson = new Gson();
    }

    public static JsonHelper getInstance() {
        return instance.get();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as parameterized lists, whose element types a
     * plain Class cannot carry through Gson.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }
}
