/*
 * CategoryPagerAdapter uses this contract to signal primary changes and to match pages to
 * categories by name, feed flag and type.
 */
package com.ss.android.article.base.feature.main;

public interface PrimaryPageFragment {
    void onUnsetAsPrimaryPage(int i);

    void onSetAsPrimaryPage(int i);

    boolean isPullingToRefresh();

    boolean isLoading();

    void handleRefreshClick(int i);

    String getCategory();

    boolean isNewFeed();

    int getFeedType();
}
