/*
 * Converts a reported height into the height of the dealer car model activity's view pager by
 * subtracting the top offset, the bottom offset and the status bar height.
 */
package com.ss.android.auto.activity;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.util.ViewLoader;

/**
 * Resizes the view pager whenever the observed screen height changes.
 */
final class ScrollPositionListener implements ViewLoader.ScrollListener {
    final DealerCarModelActivity activity;
    final int bottomOffset;
    final int topOffset;

    ScrollPositionListener(DealerCarModelActivity activity, int topOffset, int bottomOffset) {
        this.activity = activity;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final void onHeightChanged(int position) {
        // For example, height 2000 with top 300, bottom 150 and a 60 px status bar sets the pager
        // height to 1490.
        LayoutUtils.setLayoutSize(this.activity.mViewPager, -100, (position - this.topOffset - this.bottomOffset - ImmersiveStatusBar.computeStatusBarHeight(this.activity, true)));
    }
}
