/*
 * RxJava Consumer that ignores the emitted value and calls AutoApplication.traceOnCreate, shared
 * through one static instance.
 */
package com.ss.android.auto;

import io.reactivex.functions.Consumer;

final class TraceOnCreateConsumer implements Consumer {

    static final Consumer instance = new TraceOnCreateConsumer();

    private TraceOnCreateConsumer() {
    }

    @Override
    public final void accept(Object value) throws Exception {
        AutoApplication.traceOnCreate();
    }
}
