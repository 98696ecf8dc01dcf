/*
 * An RxJava Consumer that ignores the value it receives and has DriversTextClickHandler rebind the
 * stored adapter position with payload 113, as the follow request's second callback.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import io.reactivex.functions.Consumer;

final class NotifyItemConsumer implements Consumer {
    private final SimpleRecyclerAdapter adapter;
    private final int position;

    @Override
    public final void accept(Object it) throws Exception {
        DriversTextClickHandler.notifyFollowFailed(this.adapter, this.position);
    }

    NotifyItemConsumer(SimpleRecyclerAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }
}
