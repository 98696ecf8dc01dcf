/*
 * Connects a head-slide layout to the fragment's current scroll view. Flings are passed to
 * mHeaderScrollHelper, and the layout is told it is at the top only when that view exists and
 * ScrollableContainer reports it at its top.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.basicapi.ui.view.HeadSlideFrameLayout;
import com.ss.android.basicapi.ui.view.ScrollableContainer;

final class HeadSlideListener implements HeadSlideFrameLayout.SlideListener {
    final ConcernDetailSubTabFragment fragment;

    HeadSlideListener(ConcernDetailSubTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void sliding(int dy, int h) {
    }

    @Override
    public final void fling(int vy, int offset, int delta) {
        View curScrollView = fragment.getCurScrollView();
        if (curScrollView != null) {
            fragment.mHeaderScrollHelper.flingView(vy, offset, delta, curScrollView);
        }
    }

    @Override
    public final boolean isTop() {
        // With no current scroll view the result is false.
        boolean z = true;
        View curScrollView = fragment.getCurScrollView();
        if (curScrollView != null) {
            ScrollableContainer scrollableContainer = fragment.mHeaderScrollHelper;
            if (ScrollableContainer.isViewAtTop(curScrollView)) {
                return z;
            }
        }
        z = false;
        return z;
    }
}
