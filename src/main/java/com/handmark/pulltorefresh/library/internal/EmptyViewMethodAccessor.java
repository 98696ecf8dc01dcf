package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Lets a refreshable list hand its empty view to the PullToRefresh layout, and that layout hand
 * it back to the list's own handling.
 */
public interface EmptyViewMethodAccessor {
    /** Goes to the outer layout, which places the empty view. */
    void setEmptyView(View emptyView);

    /** The list's own setEmptyView. */
    void setEmptyViewInternal(View emptyView);
}
