/*
 * RxJava error consumer for the token request: any Throwable, of whatever kind, leads to the
 * controller's retryRefreshToken.
 */
package com.ss.android.auto.videosupport.controller.base;

import io.reactivex.functions.Consumer;

/**
 * A failed token request is tried again; refreshToken limits the attempts.
 */
final class RefreshConsumer implements Consumer<Throwable> {
    private final XGVideoController<?> controller;

    RefreshConsumer(XGVideoController<?> controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        controller.retryRefreshToken();
    }
}
