/*
 * RxJava consumer that ignores the emitted item and calls the DetailViewHolder's onFollowError
 * once for each item it receives.
 */
package com.ss.android.auto.ugc.video.detail;

import io.reactivex.functions.Consumer;

final class RefreshConsumer implements Consumer {
    private final DetailViewHolder presenter;

    RefreshConsumer(DetailViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object item) throws Exception {
        presenter.onFollowError();
    }
}
