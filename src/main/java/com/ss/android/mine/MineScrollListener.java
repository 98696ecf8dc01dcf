/*
 * Fades the fragment's title cover in and out as the scroll position crosses titleCoverShowMargin,
 * reusing the single titleCoverAnimator in both directions.
 */
package com.ss.android.mine;

import android.support.v4.widget.NestedScrollView;

final class MineScrollListener implements NestedScrollView.OnScrollChangeListener {
    final MineFragmentV2 fragment;

    MineScrollListener(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= fragment.titleCoverShowMargin) {
            // An animation starts only from a fully opaque or fully transparent cover, so one
            // already in progress is not restarted on every scroll tick.
            if (fragment.vTitleCover.getAlpha() == 1.0f) {
                fragment.vTitleCover.setClickable(false);
                fragment.titleCoverAnimator.cancel();
                // For example, with a margin of 200, scrolling up to 150 while the cover is opaque
                // starts the fade toward 0; scrolling back past 200 while it is transparent starts
                // the fade toward 1.
                fragment.titleCoverAnimator.setFloatValues(new float[]{0.95f, 0.0f});
                fragment.titleCoverAnimator.start();
            }
        } else if (fragment.vTitleCover.getAlpha() == 0.0f) {
            fragment.vTitleCover.setClickable(true);
            fragment.titleCoverAnimator.cancel();
            fragment.titleCoverAnimator.setFloatValues(new float[]{0.05f, 1.0f});
            fragment.titleCoverAnimator.start();
        }
    }
}
