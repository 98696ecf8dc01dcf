/*
 * Double-checked locking guards create, and the volatile field makes the result visible to every
 * thread; if create returns null, the next get calls create again.
 */
package com.ss.android.common.util;

/**
 * Holds one lazily created instance: create runs once, on the first get.
 */
public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
