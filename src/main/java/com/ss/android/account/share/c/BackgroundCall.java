/*
 * Functional interface with a single call() returning a T, so a lambda can supply it.
 */
package com.ss.android.account.share.c;

/**
 * Work that TaskRunner runs on its background thread; the result goes to the ResultCallback.
 */
public interface BackgroundCall<T> {
    T call();
}
