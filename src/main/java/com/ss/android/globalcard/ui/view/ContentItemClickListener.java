/*
 * Debounced click handler for a time-axis content item. It passes the holder, the position
 * captured at bind time and the clicked view's id to the recycler view's onItemClickListener.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class ContentItemClickListener extends DebouncedClickListener {
    final TimeAxisContentRecyclerView.ContentAdapter owner;
    final RecyclerView.ViewHolder holder;
    final int position;

    ContentItemClickListener(TimeAxisContentRecyclerView.ContentAdapter contentAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.owner = contentAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override // com.ss.android.globalcard.util.DebouncedClickListener
    public final void onSingleClick(View view) {
        // The listener is read when the click happens, so one set after binding still receives
        // clicks, and the tap is dropped when none is set.
        if (this.owner.recyclerView.onItemClickListener != null) {
            this.owner.recyclerView.onItemClickListener.onItemClick(this.holder, this.position, view.getId());
        }
    }
}
