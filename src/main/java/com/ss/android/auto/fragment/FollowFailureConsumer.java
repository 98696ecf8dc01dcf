/*
 * RxJava error consumer passed to FollowApi.follow; for any error it tells the owning
 * FansItemClickListener to restore the row at the stored position.
 */
package com.ss.android.auto.fragment;

import io.reactivex.functions.Consumer;

final class FollowFailureConsumer implements Consumer {
    private final FansItemClickListener listener;
    private final int position;

    FollowFailureConsumer(FansItemClickListener diCarItemClickListener, int position) {
        listener = diCarItemClickListener;
        this.position = position;
    }

    @Override
    public final void accept(Object error) throws Exception {
        this.listener.notifyItemFailed(this.position);
    }
}
