/*
 * Declares a key-value store with get, put and remove on untyped Object keys and values.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

public interface IHostStaticRes {
    Object get(Object key) throws Throwable;

    void put(Object key, Object o) throws Throwable;

    void remove(Object key)throws Throwable ;
}
