/*
 * Callback interface whose single method receives a typed result value.
 */
package com.ss.android.account.share.c;

/**
 * Receives the result of a BackgroundCall on the main thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
