/*
 * RxJava consumer that ignores the emitted value. It calls onFollowError on the manager with the
 * item id captured at construction.
 */
package com.ss.android.auto.ugc.video.detail;

import io.reactivex.functions.Consumer;

final class DelayedLoadConsumer implements Consumer<Object> {

    private final UgcDetailManager controller;
    /**
     * Fixed at construction, so every emission reports the same id.
     */
    private final long itemId;

    DelayedLoadConsumer(UgcDetailManager detailManager, long itemId) {
        controller = detailManager;
        this.itemId = itemId;
    }

    @Override
    public final void accept(Object value) throws Exception {
        controller.onFollowError(itemId);
    }
}
