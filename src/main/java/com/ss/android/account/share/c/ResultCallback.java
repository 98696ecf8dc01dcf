package com.ss.android.account.share.c;

/**
 * Receives the result of an BackgroundCall on the main thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
