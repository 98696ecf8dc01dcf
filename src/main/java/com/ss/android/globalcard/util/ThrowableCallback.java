/*
 * Passes each Throwable unchanged to an untyped RxJava Consumer and skips it when no delegate was
 * given; the delegate's exceptions propagate.
 */
package com.ss.android.globalcard.util;

import io.reactivex.functions.Consumer;

final class ThrowableCallback implements Consumer<Throwable> {

    private final Consumer delegate;

    ThrowableCallback(Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (delegate != null) {
            delegate.accept(throwable);
        }
    }
}
