/*
 * Swipe checker for the atlas picture pager that returns true when the inner pager should keep a
 * horizontal move. It reads the current page from the fragment's pager and the page count from
 * mCategory.total_count, so both must be set before touch events arrive.
 */
package com.ss.android.garage.fragment;

import com.ss.android.garage.view.AtlasDetailChildViewPager;

/**
 * Decides whether the child pager lets a swipe through, judged by the current page and a direction
 * code.
 */
final class AtlasSwipeChecker implements AtlasDetailChildViewPager.SwipeChecker {
    final AtlasDetailFragment fragment;

    AtlasSwipeChecker(AtlasDetailFragment atlasDetailFragment) {
        this.fragment = atlasDetailFragment;
    }

    @Override
    public final boolean canSwipe(int direction) {
        boolean canSwipe = false;
        int currentItem = this.fragment.mDataBinding.pager.getCurrentItem();
        // Middle pages always allow swiping.
        if (currentItem > 0 && currentItem < this.fragment.mCategory.total_count - 1) {
            return true;
        }
        // On the first page only direction 3 is allowed and on the last only 4, and each needs at
        // least 2 pages. A single page never swipes.
        if ((currentItem == 0 && this.fragment.mCategory.total_count > 1 && 3 == direction) || (currentItem == this.fragment.mCategory.total_count - 1 && this.fragment.mCategory.total_count > 1 && 4 == direction)) {
            canSwipe = true;
        }
        // Example: with total_count 5 on page 0, direction 4 gives false, so the outer pager may
        // take the move; on page 2 any direction gives true.
        return canSwipe;
    }
}
