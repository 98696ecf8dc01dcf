/*
 * RxJava Consumer that ignores whatever value it receives and calls
 * AutoApplication.traceOnCreateError. It is shared through one static instance.
 */
package com.ss.android.auto;

import io.reactivex.functions.Consumer;

final class TraceOnCreateErrorConsumer implements Consumer {

    static final Consumer instance = new TraceOnCreateErrorConsumer();

    private TraceOnCreateErrorConsumer() {
    }

    @Override
    public final void accept(Object value) throws Exception {
        AutoApplication.traceOnCreateError();
    }
}
