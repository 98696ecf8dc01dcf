/*
 * Error consumer for a drivers-video follow request. Whatever Throwable arrives, it calls
 * DriversVideoClickHandler.refreshItem for the row captured at construction.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import io.reactivex.functions.Consumer;

/**
 * A failed follow from a drivers video card redraws the item in its not-followed state.
 */
final class VideoFollowErrorConsumer implements Consumer<Throwable> {
    private final SimpleRecyclerAdapter adapter;
    private final int position;

    VideoFollowErrorConsumer(SimpleRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        DriversVideoClickHandler.refreshItem(adapter, position);
    }
}
