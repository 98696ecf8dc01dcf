/*
 * Attached as a scroll listener, it waits for the list to go idle and asks the
 * ViewPagerLayoutManager for the pixel distance to the nearest item. It then smooth-scrolls by
 * that distance along the manager's axis. The smooth scroll ends in another idle state, which runs
 * this check again; a zero distance ends the chain.
 */
package com.ss.android.auto.view.autoscroll;

import android.support.v7.widget.RecyclerView;

/**
 * Snaps a list laid out by a ViewPagerLayoutManager: when a scroll comes to rest between two
 * items, it scrolls on to the nearest one, so an item always ends at the anchor.
 */
public final class AutoScrollHelper extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;

    /**
     * Attaching again to another list detaches from the previous one first.
     */
    public final void attach(RecyclerView recyclerView) {
        // Attaching the same list again does nothing, so the listener is never added twice.
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this);
        }
        this.recyclerView = recyclerView;
        // A null argument only detaches.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are ignored, since only ViewPagerLayoutManager reports the
        // distance.
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        int delta = ((ViewPagerLayoutManager) layoutManager).getOffsetToCenter();
        if (delta == 0) {
            return;
        }
        if (layoutManager.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }
}
