/*
 * Drives the collapsing header. A fling is forwarded to the current page's RecyclerView. Each
 * slide step fades the tab indicator, moves and syncs the video holder, clears the owner's
 * listeners and passes the offset to the badge manager. isTop always returns false.
 */
package com.ss.android.article.base.feature.main.category;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.main.promo.MainTabBadgeManager;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.HeadSlideFrameLayout;
import com.ss.android.basicapi.ui.view.ScrollableContainer;

final class HeadSlideFadeListener implements HeadSlideFrameLayout.SlideListener {

    final CategoryTabManager owner;

    HeadSlideFadeListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void fling(int velocityY, int state, int scrollHeight) {
        Fragment fragment = owner.getCurrentFragment();
        // Only pages whose scrollable view is a RecyclerView get the fling; other pages ignore it.
        // Horizontal velocity is always 0.
        if (fragment instanceof ScrollableContainer.ScrollableChild) {
            View view = ((ScrollableContainer.ScrollableChild)fragment).getScrollableView();
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).fling(0, velocityY);
            }
        }
    }

    @Override
    public final void sliding(int offset, int scrollHeight) {
        if (owner.tabIndicatorView != null) {
            // Alpha falls from 1 at offset 0 to 0 at half of scrollHeight and stays 0 beyond that.
            // For scrollHeight 200, offset 50 gives (0.5 - 0.25) * 2 = 0.5, and offset 100 or more
            // gives 0.
            owner.tabIndicatorView.setAlpha((float)(Math.max(0d,  0.5d - offset * 1.0f / scrollHeight) * 2));
            // The indicator becomes INVISIBLE only at exactly zero alpha. setVisibilityIfChanged
            // avoids setting the same state again on every step.
            if (owner.tabIndicatorView.getAlpha() == 0) {
                UiUtils.setVisibilityIfChanged(owner.tabIndicatorView, View.INVISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(owner.tabIndicatorView, View.VISIBLE);
            }
        }
        // mainPageHost may not be set yet.
        if (owner.mainPageHost == null) return;
        owner.mainPageHost.doMainPageUpdateVideoHolderMargin();
        owner.mainPageHost.doMainPageSyncVideoPosition();
        owner.cleanupListeners();
        MainTabBadgeManager.getInstance().setBadgeCount(offset);
    }

    @Override
    public final boolean isTop() {
        return false;
    }
}
