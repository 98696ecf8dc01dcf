/*
 * Same slide handling as HeadSlideFadeListener, except that it fades the whole header view instead
 * of the tab indicator. It also runs the owner cleanup and badge update even when mainPageHost is
 * not set.
 */
package com.ss.android.article.base.feature.main.category;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.main.promo.MainTabBadgeManager;
import com.ss.android.basicapi.ui.view.HeadSlideFrameLayout;
import com.ss.android.basicapi.ui.view.ScrollableContainer;

final class HeadSlideListener implements HeadSlideFrameLayout.SlideListener {

    final CategoryTabManager owner;

    HeadSlideListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void fling(int velocityY, int state, int scrollHeight) {
        Fragment fragment = owner.getCurrentFragment();
        if (fragment instanceof ScrollableContainer.ScrollableChild) {
            View view = ((ScrollableContainer.ScrollableChild)fragment).getScrollableView();
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).fling(0, velocityY);
            }
        }
    }

    @Override
    public final void sliding(int offset, int scrollHeight) {
        // Alpha falls linearly from 1 at offset 0 to 0 at offset scrollHeight; for scrollHeight
        // 200, offset 50 gives 0.75. Visibility is never changed here.
        owner.headerView.setAlpha(1.0f - offset * 1.0f / scrollHeight);
        // mainPageHost may not be set yet.
        if (owner.mainPageHost != null) {
            owner.mainPageHost.doMainPageUpdateVideoHolderMargin();
            owner.mainPageHost.doMainPageSyncVideoPosition();
        }
        // These two calls run whether or not mainPageHost is set.
        owner.cleanupListeners();
        MainTabBadgeManager.getInstance().setBadgeCount(offset);
    }

    @Override
    public final boolean isTop() {
        return false;
    }
}
