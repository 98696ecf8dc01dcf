/*
 * Saves how far the horizontal author list has scrolled. It writes the adapter position and left
 * edge of the first attached child into the item's model. FeedConcernAuthorItem.restoreRecyclerPos
 * later passes these values to scrollToPositionWithOffset.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ConcernAuthorScrollListener extends RecyclerView.OnScrollListener {
     final FeedConcernAuthorItem concernAuthorItem;
    final FeedConcernAuthorItem.ConcernAuthorHolder holder;

    ConcernAuthorScrollListener(FeedConcernAuthorItem feedconcernauthoritem, FeedConcernAuthorItem.ConcernAuthorHolder concernauthorholder) {
        concernAuthorItem = feedconcernauthoritem;
        holder = concernauthorholder;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerview, int newState) {
        super.onScrollStateChanged(recyclerview, newState);
        // The position is saved only once scrolling has settled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && holder != null && concernAuthorItem.mModel != null && holder.recyclerView != null) {
            LinearLayoutManager layout = (LinearLayoutManager)holder.recyclerView.getLayoutManager();
            // With the non-reversed horizontal layout set in bindContent, child 0 is the leftmost
            // attached view and may be partly off screen. If 40 px of it are hidden, getLeft()
            // gives -40, and restoring that offset shows the same partial view.
            View view = layout.getChildAt(0);
            if (view != null) {
                concernAuthorItem.mModel.lastOffset = view.getLeft();
                concernAuthorItem.mModel.lastPosition = layout.getPosition(view);
            }
        }
    }
}
