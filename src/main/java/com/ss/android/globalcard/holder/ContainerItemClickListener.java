/*
 * Relays a click on a row of the container's inner list to the container row itself. It saves the
 * child position and clicked view id on the container item, then clicks the container's item view.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ContainerItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {

    final RelatedVideoContainerItem containerItem;
    final RelatedVideoContainerItem.RelatedVideoContainerHolder containerHolder;

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
    	containerItem.mSubPos = position;
    	containerItem.mSubId = viewId;
        // The sub position and id are written before performClick, so the container's click
        // handler already sees them when it runs.
        containerHolder.itemView.performClick();
    }

    ContainerItemClickListener(RelatedVideoContainerItem containerItem, RelatedVideoContainerItem.RelatedVideoContainerHolder containerHolder) {
        this.containerItem = containerItem;
        this.containerHolder = containerHolder;
    }
}
