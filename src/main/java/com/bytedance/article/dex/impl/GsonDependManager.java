/*
 * Exposes JSON conversion through a lazily created shared instance from inst(). Every method
 * delegates to one static Gson object, and canonicalize normalises a Type with Gson's internal
 * type helper.
 */
package com.bytedance.article.dex.impl;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.ss.android.common.util.Singleton;

import java.lang.reflect.Type;

public class GsonDependManager {
    private static Singleton<GsonDependManager> sInstance = new Singleton<GsonDependManager>() {
        @Override
        protected GsonDependManager create() {
            return new GsonDependManager();
        }
    };

    public static GsonDependManager inst() {
        return sInstance.get();
    }

    /**
     * Being static, this object is shared by all instances, and since Gson is thread-safe,
     * concurrent callers need no locking.
     */
    private static final Gson GSON = new Gson();

    public <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public String toJson(Object src) {
        return GSON.toJson(src);
    }


    public <T> String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }


    public Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }


}
