/*
 * Passes a tap on a row of a featured section's nested list on to the section card's own click
 * listener. The row's position is stored on the card with setSubPos before the listener runs, and
 * holder.listView is reported as the tapped view. The viewId argument is not used.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FeaturedSectionClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FeaturedSectionItem featuredItem;
    final FeaturedSectionItem.FeaturedSectionHolder holder;

    FeaturedSectionClickListener(FeaturedSectionItem item, FeaturedSectionItem.FeaturedSectionHolder sectionHolder) {
        featuredItem = item;
        holder = sectionHolder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int itemPos, int viewId) {
        // The sub-position must be set before the parent listener is called, so that the listener
        // can read which row was tapped.
        featuredItem.setSubPos(itemPos);
        View.OnClickListener parentListener = featuredItem.getOnItemClickListener();
        if (parentListener != null) {
            parentListener.onClick(holder.listView);
        }
    }
}
