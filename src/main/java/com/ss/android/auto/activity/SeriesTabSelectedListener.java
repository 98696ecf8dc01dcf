/*
 * Records the selected tab's name in mCurrentTabSingleName when the series response has a tab at
 * that position.
 */
package com.ss.android.auto.activity;

import com.ss.android.article.base.auto.entity.Tab;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

final class SeriesTabSelectedListener implements PagerSlidingTabStrip.OnTabSelectListener {
    final ConcernDetailFragment fragment;

    SeriesTabSelectedListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int position) {
        if (fragment.mResponse != null && fragment.mResponse.mTabs != null && fragment.mResponse.mTabs.size() > position) {
            Tab curTab = fragment.mResponse.mTabs.get(position);
            if (curTab != null) {
                // A tab with params takes its sub_category entry; only a tab without params falls
                // back to mSingleName. A missing response, a missing tab list, a position past the
                // end or a null tab leaves the previous name in place.
                if (curTab.mParams != null) {
                    fragment.mCurrentTabSingleName = curTab.mParams.get("sub_category");
                } else {
                    fragment.mCurrentTabSingleName = curTab.mSingleName;
                }
            }
        }
    }
}
