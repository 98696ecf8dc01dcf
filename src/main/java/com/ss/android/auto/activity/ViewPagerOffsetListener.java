/*
 * Resizes the fragment's pager view height whenever the loader's offset changes.
 */
package com.ss.android.auto.activity;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.util.ViewLoader;

final class ViewPagerOffsetListener implements ViewLoader.ScrollListener {
    final ConcernDetailFragment fragment;

    ViewPagerOffsetListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHeightChanged(int offset) {
        // The pager gets the height left after the status bar, title bar and tab strip. For
        // example, offset 1000 with heights 60, 120 and 80 gives 740. The width is passed as -100.
        int height = offset - fragment.statusBarHeight - fragment.titleBarHeight - fragment.pagerTabHeight;
        LayoutUtils.setLayoutSize(fragment.getPagerView(), -100, height);
    }
}
