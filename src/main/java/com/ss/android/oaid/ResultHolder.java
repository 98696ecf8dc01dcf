/*
 * Single-value box whose volatile field makes a cross-thread write visible.
 */
package com.ss.android.oaid;

/**
 * Carries a value from the query thread to the main thread.
 */
final class ResultHolder<T> {
    volatile T value;
}
