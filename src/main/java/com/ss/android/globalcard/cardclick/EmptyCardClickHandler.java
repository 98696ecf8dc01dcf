/*
 * A click handler whose onCardClick does nothing, so any click routed to it has no effect.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

public class EmptyCardClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
    }
}
