/*
 * Holds one shared Gson in a lazily created singleton; setGson must run before getGson, which
 * throws NullPointerException until a Gson has been stored.
 */
package com.ss.android.gson;

import com.google.gson.Gson;

public final class GsonProvider {
    private static GsonProvider instance;
    private Gson gson;

    private GsonProvider() {
    }

    public static Gson getGson() {
        if (getInstance().gson == null) {
            throw new NullPointerException("GsonProvider gson null");
        }
        return getInstance().gson;
    }

    public static GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public final void setGson(Gson gson) {
            this.gson = gson;
    }
}
