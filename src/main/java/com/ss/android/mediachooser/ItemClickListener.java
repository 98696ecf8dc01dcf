/*
 * Sends a select-button click to the owning AlbumAdapter's SelectionListener, carrying the
 * position fixed when the cell was bound.
 */
package com.ss.android.mediachooser;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {
    final AlbumAdapter.MediaViewHolder holder;
    final int position;

    ItemClickListener(AlbumAdapter.MediaViewHolder viewHolder, int itemPosition) {
        super();
        holder = viewHolder;
        position = itemPosition;
    }

    @Override
    public final void onClick(View view) {
        holder.getAdapter().listener.onItemClick(position);
    }
}
