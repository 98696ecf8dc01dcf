/*
 * Debounced click handler for a month cell in NewCarMonthView. It forwards the tap with holder,
 * position and view id to itemClickListener only when the month differs from the selected one.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class NewCarMonthClickListener extends DebouncedClickListener {
    final NewCarMonthView.MonthAdapter owner;
    final int position;
    final RecyclerView.ViewHolder holder;

    NewCarMonthClickListener(NewCarMonthView.MonthAdapter monthAdapter, int position, RecyclerView.ViewHolder viewHolder) {
        this.owner = monthAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override // com.ss.android.globalcard.util.DebouncedClickListener
    public final void onSingleClick(View view) {
        // currPosition is read at click time, so tapping the month that is already selected is
        // ignored, and a missing listener also drops the tap.
        if (this.position != this.owner.monthView.currPosition && this.owner.monthView.itemClickListener != null) {
            this.owner.monthView.itemClickListener.onItemClick(this.holder, this.position, view.getId());
        }
    }
}
