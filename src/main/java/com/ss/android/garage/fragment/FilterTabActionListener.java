/*
 * Filter tab listener for the green car page that pushes the header pager to its scroll limit and
 * hides the letter bar when a tab is chosen.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.garage.widget.filter.control.FilterController;

/**
 * When a filter tab opens, collapses the header so the panel shows and hides the letter bar.
 */
final class FilterTabActionListener implements FilterController.TabActionListener {
    final GreenCarFragment fragment;

    FilterTabActionListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index) {
        // Scrolling by the screen's long side is enough to reach the limit.
        fragment.mHeaderViewPager.scrollTo(0, LayoutUtils.getLongSide());
        // The letter bar stays gone after this; nothing here brings it back.
        UiUtils.setVisibilityIfChanged(fragment.mLetterBarView, View.GONE);
    }

    /**
     * Unselecting a tab leaves the header position and letter bar as they are.
     */
    @Override
    public void onTabUnselected(int index) {
    }
}
