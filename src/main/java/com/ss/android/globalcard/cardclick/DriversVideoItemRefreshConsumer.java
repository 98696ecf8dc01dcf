/*
 * Rx consumer that calls DriversVideoClickHandler.refreshItem with an adapter and row position
 * fixed at construction. Because it ignores its value, it can serve any stream whose result is not
 * needed.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import io.reactivex.functions.Consumer;

/**
 * Consumer that repaints one adapter row, whatever result it receives.
 */
final class DriversVideoItemRefreshConsumer implements Consumer {
    private final SimpleRecyclerAdapter adapter;
    /**
     * Fixed index: if rows shift before the callback runs, whatever row now sits here is
     * refreshed.
     */
    private final int position;

    DriversVideoItemRefreshConsumer(SimpleRecyclerAdapter simpleRecyclerAdapter, int position) {
        this.adapter = simpleRecyclerAdapter;
        this.position = position;
    }

    @Override
    public final void accept(Object result) throws Exception {
        // The result is ignored. Only the captured adapter and position are used.
        DriversVideoClickHandler.refreshItem(this.adapter, this.position);
    }
}
