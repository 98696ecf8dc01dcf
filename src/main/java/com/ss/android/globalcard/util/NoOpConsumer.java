/*
 * Shared stateless consumer that ignores every value; reach it through INSTANCE.
 */
package com.ss.android.globalcard.util;

import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer {

    static final Consumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public void accept(Object o) {

    }
}
