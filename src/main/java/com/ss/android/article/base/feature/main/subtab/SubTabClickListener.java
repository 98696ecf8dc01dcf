/*
 * Reports a click event when a sub tab is tapped, carrying the category of the tapped page and of
 * the previously selected page. It reads the fragment's package-visible cateAdapter and mTab, so
 * it is only usable after onActivityCreated creates them, which is where it is installed. Tapping
 * the current tab does nothing.
 */
package com.ss.android.article.base.feature.main.subtab;

import android.support.v4.app.Fragment;

import com.ss.adnroid.event.StatEvent;
import com.ss.android.article.base.feature.category.activity.CategoryTabLayout;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.event.EventClick;

final class SubTabClickListener implements CategoryTabLayout.OnTabClickListener {
    final SubCategoryFragment fragment;


    SubTabClickListener(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCurrentTabClick() {

    }

    @Override
    public final void onTabClick(int position) {
        String category = "";
        PrimaryPageFragment primaryPageFragment;
        // The category stays empty when the tapped page has not been created or is not a
        // PrimaryPageFragment.
        Fragment currFragment = fragment.cateAdapter.findFragmentAt(position);
        if (currFragment instanceof PrimaryPageFragment) {
            primaryPageFragment = (PrimaryPageFragment) currFragment;
            category = primaryPageFragment.getCategory();
        }
        int lastPos = fragment.mTab.getLastPosition();
        Fragment lastFragment = null;
        String preCategory = "";
        // A negative last position means there was no previous tab, so preCategory stays empty.
        if (lastPos >= 0) {
            lastFragment = fragment.cateAdapter.findFragmentAt(lastPos);
        }
        if (lastFragment instanceof PrimaryPageFragment) {
            primaryPageFragment = (PrimaryPageFragment) lastFragment;
            preCategory = primaryPageFragment.getCategory();
        }
        int dotPos = fragment.mTab.getRedDotPosition();

        StatEvent eventClick = new EventClick().obj_id("click_switch_sub_tab").page_id("page_category").sub_tab(category)
                .pre_sub_tab(preCategory)
                .demand_id("101962");
        // Adds the dot marker only when the tapped tab is the one currently showing the red dot.
        if (dotPos == position) {
            eventClick.addSingleParam("alert", "dot");
        }
        eventClick.report();
    }
}
