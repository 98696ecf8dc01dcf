/*
 * Debounced click handler for a featured section row. It forwards the holder, its bind-time
 * position and the clicked view's id to the list view's itemClickListener, and does nothing when
 * that listener is absent at click time.
 */
package com.ss.android.globalcard.ui.view;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class FeaturedSectionClickListener extends DebouncedClickListener {
    final FeaturedSectionListView.SectionAdapter owner;
    final FeaturedSectionListView.SectionViewHolder holder;
    final int position;

    FeaturedSectionClickListener(FeaturedSectionListView.SectionAdapter sectionAdapter, FeaturedSectionListView.SectionViewHolder sectionViewHolder, int position) {
        this.owner = sectionAdapter;
        this.holder = sectionViewHolder;
        this.position = position;
    }

    @Override // com.ss.android.globalcard.util.DebouncedClickListener
    public final void onSingleClick(View view) {
        if (this.owner.listView.itemClickListener != null) {
            this.owner.listView.itemClickListener.onItemClick(this.holder, this.position, view.getId());
        }
    }
}
