/*
 * Listens to the main ViewPager. On a page selection it updates the owner's tab state, saves the
 * selected page and adjusts the video holder margin. On each scroll step it keeps the tracker's
 * bookkeeping and resyncs the video position.
 */
package com.ss.android.article.base.feature.main.category;

import com.ss.android.newmedia.app.PageScrollTracker;

final class MainPagerChangeListener extends PageScrollTracker {

    final CategoryTabManager owner;

    MainPagerChangeListener(CategoryTabManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        CategoryTabManager.onTabPageChanged(owner, position);
        CategoryTabManager.saveSelectedPage(position);
        if (owner.mainPageHost != null) {
            owner.mainPageHost.doMainPageUpdateVideoHolderMargin();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The super call keeps PageScrollTracker's own scroll tracking running alongside the video
        // sync.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (owner.mainPageHost != null) {
            owner.mainPageHost.doMainPageSyncVideoPosition();
        }
    }
}
