/*
 * Resizes a frame layout to the space left between the title bar and the bottom toolbar whenever
 * the measured screen height changes.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.widget.FrameLayout;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class ScreenHeightListener implements com.ss.android.basicapi.ui.exposure.LayoutUtils.ViewHeightListener {
    final UgcDetailFragment fragment;
    final FrameLayout layout;

    ScreenHeightListener(UgcDetailFragment ugcdetailfragment, FrameLayout framelayout) {
        fragment = ugcdetailfragment;
        layout = framelayout;
    }

    @Override
    public final void onHeightChanged(int i) {
        if (fragment.mRealScreenHeight == i) {
            return;
        } else {
            fragment.mRealScreenHeight = i;
            // For example, height 2000, title bar 150, status bar 60 when immersed and toolbar 120
            // give 1670; an unchanged height returns early above and skips the relayout.
            i = (fragment.mRealScreenHeight - fragment.mTitleBarHeight - (fragment.mIsImmersed ? fragment.mStatusBarHeight : 0)) - fragment.mToolBarHeight;
            LayoutUtils.setLayoutSize(layout, -100, i);
            return;
        }
    }
}
