/*
 * Serializer backed by a fresh Gson instance on every call, plus a lookup from a type string to
 * its SimpleModel class in ModelRegistry.
 */
package com.ss.android.auto.feedstream;

import com.google.gson.Gson;
import com.ss.android.basicapi.ui.datarefresh.ModelRegistry;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public final class GsonJsonConverter implements Serializer {

    @Override
    public final Object fromJson(String s, Class<?> modelClass) {
        return new Gson().fromJson(s, modelClass);
    }

    @Override
    public final String toJson(Object o) {
        return new Gson().toJson(o);
    }

    @Override
    public final Class<? extends SimpleModel> findClass(String s) {
        // Throws IllegalArgumentException when the registry map has not been set, instead of
        // returning null.
        if (ModelRegistry.models != null) {
            return ModelRegistry.models.get(s);
        }
        throw new IllegalArgumentException("JsonType2Model.sHashMap must be implement in RefreshManager.initMap(map)");
    }
}
