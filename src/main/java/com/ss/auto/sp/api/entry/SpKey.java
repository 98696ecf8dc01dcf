/*
 * Pairs a storage key name with the integer code that selects its value type.
 */
package com.ss.auto.sp.api.entry;

public class SpKey<T> {
    public String name;
    public int type;

    public SpKey(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
