/*
 * Item listener for the atlas card's horizontal strip: a tap on a strip entry records that entry's
 * index in the full video list, then replays a click on the whole row.
 */
package com.ss.android.garage.model;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/*package*/ final class AtlasSubImageClickListener extends SimpleRecyclerAdapter.ItemEventListener {

    final AtlasVideoListItem atlasItem;
    final AtlasVideoListItem.ViewHolder holder;

    AtlasSubImageClickListener(AtlasVideoListItem atlasItem, AtlasVideoListItem.ViewHolder holder) {
        this.atlasItem = atlasItem;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int eventType) {
        // the first image is shown separately, so list positions are shifted by one
        atlasItem.setSubPos(position + 1);
        // performClick fires the listener that bindView put on itemView, so strip taps and
        // first-image taps reach the same handler.
        holder.itemView.performClick();
    }

}
