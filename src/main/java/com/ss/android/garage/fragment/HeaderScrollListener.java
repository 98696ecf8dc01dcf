/*
 * Tracks scrolling of GreenCarFragment's HeaderViewPager and moves the letter bar between its
 * first two indices while the header is not at its maximum scroll.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.view.HeaderViewPager;

final class HeaderScrollListener implements HeaderViewPager.ScrollListener {
    final GreenCarFragment fragment;

    HeaderScrollListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int y, int max) {
        if (fragment.mLetterBarView == null) {
            return;
        }
        if (fragment.mHeaderViewPager.isAtMaxScroll()) {
            return;
        }
        // Example: with max 400, y 250 selects index 1 and y 200 selects index 0, because the test
        // is strictly greater than the integer half.
        if (y > max / 2) {
            fragment.mLetterBarView.setCurrentIndex(1);
        } else {
            fragment.mLetterBarView.setCurrentIndex(0);
        }
    }
}
