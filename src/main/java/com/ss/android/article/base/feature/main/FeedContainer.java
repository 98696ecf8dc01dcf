/*
 * Lets a feed list ask its page whether notices may show, and forward each scroll position with
 * the AbsListView scroll arguments.
 */
package com.ss.android.article.base.feature.main;

import android.widget.AbsListView;

/**
 * The page around a feed list: it decides whether the list may show its notices and hears the
 * list's scrolling.
 */
public interface FeedContainer {
    boolean canShowNotify();

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
