/*
 * Base for the custom Gson deserializers here, giving each instance its own default-configured
 * Gson to bind plain fields.
 */
package com.ss.android.gson.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

public abstract class GsonDeserializer<T> implements JsonDeserializer<T> {
    protected final Gson gson = new Gson();
}
