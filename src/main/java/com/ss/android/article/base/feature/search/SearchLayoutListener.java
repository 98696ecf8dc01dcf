/*
 * After every global layout pass, sets the search drop-down height to the getLongSide value minus
 * the activity's visible top and the search background's height.
 */
package com.ss.android.article.base.feature.search;

import android.view.ViewTreeObserver;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseSearchFragment fragment;

    SearchLayoutListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // E.g. 1920 - 72 - 150 gives 1698; it is recomputed each pass as the background height
        // changes.
        int dropDownHeight = LayoutUtils.getLongSide() - LayoutUtils.getVisibleTop(this.fragment.getActivity()) - this.fragment.mSearchBgLayout.getHeight();
        this.fragment.mSearchInput.setDropDownHeight(dropDownHeight);
    }
}
