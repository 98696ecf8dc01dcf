/*
 * Key with a default and a cached value that starts at the default; code outside the package reads
 * both through the getters.
 */
package com.ss.auto.sp.api;

import com.ss.auto.sp.api.entry.SpKey;

public final class SpFieldWithDefault<T> extends SpKey<T> {
    T defaultValue;
    T value;

    public SpFieldWithDefault(String name, T defaultValue, int type) {
        super(name, type);
        this.defaultValue = defaultValue;
        value = defaultValue;
    }

    public final T getValue() {
        return value;
    }

    public final T getDefault() {
        return defaultValue;
    }
}
