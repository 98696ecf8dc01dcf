/*
 * The one shared instance accepts any Throwable and ignores it. A failed fetch therefore shows
 * nothing and does not reach RxJava's handler for undelivered errors.
 */
package com.ss.android.auto.view;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the same-level dealer fetch in the list dialog: the list is optional, so a
 * failed fetch is dropped.
 */
final class SubscribeConsumer implements Consumer<Throwable> {

    static final SubscribeConsumer INSTANCE = new SubscribeConsumer();

    private SubscribeConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
