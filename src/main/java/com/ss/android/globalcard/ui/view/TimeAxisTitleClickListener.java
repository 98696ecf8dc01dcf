/*
 * Debounced click handler for a time-axis title. It forwards the holder, the bind-time position
 * and the clicked view's id to the title recycler's onItemClickListener, doing nothing when it is
 * absent at click time.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class TimeAxisTitleClickListener extends DebouncedClickListener {
    final TimeAxisTitleRecyclerView.TitleAdapter owner;
    final RecyclerView.ViewHolder holder;
    final int position;

    TimeAxisTitleClickListener(TimeAxisTitleRecyclerView.TitleAdapter titleAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.owner = titleAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override // com.ss.android.globalcard.util.DebouncedClickListener
    public final void onSingleClick(View view) {
        if (this.owner.recyclerView.onItemClickListener != null) {
            this.owner.recyclerView.onItemClickListener.onItemClick(this.holder, this.position, view.getId());
        }
    }
}
