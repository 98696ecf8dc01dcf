/*
 * Scroll listener that calls onLoadMore when a list comes to rest near its end after scrolling
 * with positive dy, or when all items fit on screen from the top. onScrolled records the last
 * meaningful dy and marks that scrolling happened. onScrollStateChanged checks both conditions
 * only on the idle state. It then asks a CommentRecyclerView for its last gesture direction to
 * decide on onScrolledToTop, and clears the scrolled flag for the next gesture.
 */
package com.ss.android.article.base.autocomment.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.basicapi.ui.throttle.Throttle;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private int lastScrollDy;
    private boolean hasScrolled;

    private Throttle throttle;
    private LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        throttle = new Throttle(0L);
    }


    public abstract void onLoadMore();

    /**
     * lastScrollDy holds the last vertical delta larger than 1 pixel, so tiny
     * jitters do not flip the direction.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > 1) {
            lastScrollDy = dy;
        }
        hasScrolled = true;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                final int childCount = recyclerView.getChildCount();
                final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int totalItemCount = layoutManager.getItemCount();
                // This is one past the last visible index. With 20 items, first visible 15 and 4
                // children, it is 19, which passes 19 >= 18.
                final int lastVisibleItemPosition = firstVisibleItemPosition + childCount;
                int topOffset = 0;
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) firstChild
                            .getLayoutParams();
                    // RecyclerView.LayoutParams extends MarginLayoutParams, so the cast holds for
                    // RecyclerView children. topOffset is 0 only when the first child's top minus
                    // its margin sits at 0.
                    topOffset = firstChild.getTop() - params.topMargin;
                }
                // The second case covers a list whose items all fit: first position 0, every item
                // visible and no offset, even after a scroll toward the top.
                if ((lastScrollDy > 0 && lastVisibleItemPosition >= totalItemCount * 0.9f)
                        || (firstVisibleItemPosition == 0
                        && lastVisibleItemPosition == totalItemCount
                        && topOffset == 0)) {
                    // A refused throttle check returns early. That also skips the top check and
                    // leaves hasScrolled set until the next idle event.
                    if (!throttle.allow()) {
                        return;
                    }
                    onLoadMore();
                }
                if (recyclerView instanceof CommentRecyclerView) {
                    CommentRecyclerView cRV = (CommentRecyclerView) recyclerView;
                    int lastScrollDirection = cRV.getLastScrollDirection();
                    // Top is reported only when no scroll callback fired since the last idle, the
                    // first item is flush at the top and the tracker's direction equals 2.
                    if (!hasScrolled && firstVisibleItemPosition == 0 && topOffset == 0
                            && lastScrollDirection == 2) {
                        // scroll to top
                        onScrolledToTop();
                    }

                }
                hasScrolled = false;
                break;
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react.
     */
    public void onScrolledToTop(){

    }
}
