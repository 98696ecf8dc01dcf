/*
 * Supplies a key as a String through its single method.
 */
package com.bytedance.frameworks.core.logstore.internal.encrypt.a;

public interface KeyProvider {
    String getKey();
}
