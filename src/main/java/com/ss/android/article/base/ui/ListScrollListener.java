/*
 * Scroll listener bound to a MyListViewV9. It hands every scroll to the list's onListScroll and
 * passes scroll-state changes to the list's optional scrollListener, skipping them when none is
 * set.
 */
package com.ss.android.article.base.ui;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
{
    final MyListViewV9 listView;

    ListScrollListener(MyListViewV9 listView)
    {
        this.listView = listView;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        this.listView.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (this.listView.scrollListener != null)
        {
            this.listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
