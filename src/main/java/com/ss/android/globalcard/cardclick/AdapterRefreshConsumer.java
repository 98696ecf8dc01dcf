/*
 * RxJava consumer that ignores the value it receives and asks MotorThreadClickHandler to redraw
 * the adapter item at the position captured when it was built.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class AdapterRefreshConsumer implements io.reactivex.functions.Consumer<Object> {
    private final SimpleRecyclerAdapter adapter;
    private final int position;

    AdapterRefreshConsumer(SimpleRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        MotorThreadClickHandler.notifyPayloadChanged(adapter, position);
    }
}
