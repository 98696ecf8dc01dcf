/*
 * The two callbacks are told apart only by the String parameter.
 */
package com.ss.android.download.api.config;

/**
 * Result of a permission request: granted (a()) or denied for a permission (a(String)).
 */
public interface m {
    void a();

    void a(String permission);
}
