/*
 * Tab selection listener for the sub tab fragment. Its callback has an empty body, so selecting a
 * tab changes nothing here.
 */
package com.ss.android.auto.activity;

import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

final class SubTabPageListener implements PagerSlidingTabStrip.OnTabSelectListener {
    final ConcernDetailSubTabFragment fragment;

    SubTabPageListener(ConcernDetailSubTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int position) {
    }
}
