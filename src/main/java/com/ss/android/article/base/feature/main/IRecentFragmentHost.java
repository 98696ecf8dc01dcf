/*
 * Adds two hooks a feed list calls on its main page: one for each scroll-state change and one
 * asking for the dislike tip at a screen position.
 */
package com.ss.android.article.base.feature.main;

/**
 * A main screen that also reacts to the feed list: it hears the list's scroll state and can point
 * the user at the dislike button of a feed item.
 */
public interface IRecentFragmentHost extends MainPageCallback {
    void onListViewScrollStateChanged(int scrollState);

    /**
     * Shows the tip that points at the dislike button at the given screen position.
     */
    void tryShowItemDislikeTip(int x, int y);
}
