/*
 * Holds one eagerly created instance in INSTANCE, and the private constructor blocks any other.
 */
package com.singleton;

public final class SingletonHolder {

    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
      // Has only one instance
    }
}
