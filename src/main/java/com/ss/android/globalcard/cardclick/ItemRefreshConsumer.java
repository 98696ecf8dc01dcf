/*
 * The error callback for the follow request. Whatever the Throwable, it redraws the adapter row at
 * the stored position through UgcUserClickHandler.refreshItem, which sends payload 113.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import io.reactivex.functions.Consumer;

final class ItemRefreshConsumer implements Consumer<Throwable> {

    private final SimpleRecyclerAdapter simpleRecyclerAdapter;

    private final int position;

    ItemRefreshConsumer(final SimpleRecyclerAdapter simpleRecyclerAdapter, final int position) {
        this.simpleRecyclerAdapter = simpleRecyclerAdapter;
        this.position = position;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        UgcUserClickHandler.refreshItem(simpleRecyclerAdapter, position);
    }
}
