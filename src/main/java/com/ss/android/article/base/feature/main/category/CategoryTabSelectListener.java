/*
 * Reacts to taps in the category tab strip. A tap on the tab already selected asks the owner to
 * refresh that page. A tap on any other tab switches the pager without animation and reports which
 * category was left and which was entered.
 */
package com.ss.android.article.base.feature.main.category;

import android.support.v4.app.Fragment;

import com.ss.adnroid.event.StatEvent;
import com.ss.android.article.base.feature.category.activity.CategoryTabLayout;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.event.EventClick;

final class CategoryTabSelectListener implements CategoryTabLayout.OnTabClickListener {

    final CategoryTabManager owner;

    CategoryTabSelectListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onCurrentTabClick() {
        owner.refreshCurrentPage(true);
    }

    @Override
    public final void onTabClick(int position) {
        // These flags are set before the page switch. TabSelectListener reads lastTabIndex and
        // preloadEnabled, and it leaves lastTabIndex unchanged while it is 1.
        owner.defaultTabIndex = 2;
        owner.lastTabIndex = 1;
        owner.preloadEnabled = false;
        owner.viewPager.setCurrentItem(position, false);

        // Both names stay empty strings when the fragment is not a PrimaryPageFragment. For the
        // previous tab they also stay empty when getLastPosition returns a negative value.
        String currentCategory = "";
        String preCategory = "";
        Fragment currentFragment = owner.pagerAdapter.findFragmentAt(position);
        if (currentFragment instanceof PrimaryPageFragment) {
            currentCategory = ((PrimaryPageFragment) currentFragment).getCategory();
        }
        int beforePosition = owner.tabLayout.getLastPosition();
        Fragment preFragment = null;
        if (beforePosition >= 0) {
            preFragment = owner.pagerAdapter.findFragmentAt(beforePosition);
        }
        if (preFragment instanceof PrimaryPageFragment) {
            preCategory = ((PrimaryPageFragment) preFragment).getCategory();
        }
        int redDotPosition = owner.tabLayout.getRedDotPosition(); //我关注红点出现的位置

        StatEvent click = new EventClick()
                .obj_id("click_switch_sub_tab")
                .page_id("page_category")
                .sub_tab(currentCategory)
                .pre_sub_tab(preCategory)
                .demand_id("101962");
        // The alert param is added only when the tapped tab is the one showing the red dot.
        if (redDotPosition == position) {
            click.addSingleParam("alert", "dot");
        }
        click.report();

    }
}
