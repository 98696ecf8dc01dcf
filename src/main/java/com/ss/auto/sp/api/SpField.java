/*
 * Key holding a default and a cached current value, which starts equal to the default.
 */
package com.ss.auto.sp.api;

import com.ss.auto.sp.api.entry.SpKey;

public final class SpField<T> extends SpKey<T> {
    public T defaultValue;
    public T value;

    public SpField(String name, T defaultValue, int type) {
        super(name, type);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }
}
