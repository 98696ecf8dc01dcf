/*
 * Declares the single method that produces an instance of T.
 */
package com.bytedance.frameworks.registry;

/**
 * Makes the instance that ProviderRegistry hands out for a class, on first request.
 */
public interface ProviderFactory<T> {
    T create();
}
