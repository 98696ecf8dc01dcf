/*
 * Routes a Throwable to one of two consumers. The only constructor leaves the syntax-error
 * delegate null, so every error, including JsonSyntaxException, reaches the fallback.
 */
package com.ss.android.globalcard.util;

import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Consumer;

final class JsonErrorCallback implements Consumer<Throwable> {

    private final Consumer syntaxErrorDelegate;
    private final Consumer fallbackDelegate;

    JsonErrorCallback(Consumer fallbackDelegate) {
        this.syntaxErrorDelegate = null;
        this.fallbackDelegate = fallbackDelegate;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (syntaxErrorDelegate != null && throwable instanceof JsonSyntaxException) {
            syntaxErrorDelegate.accept(throwable);
        } else {
            // The fallback is called without a null check, so callers must supply one.
            fallbackDelegate.accept(throwable);
        }
    }
}
