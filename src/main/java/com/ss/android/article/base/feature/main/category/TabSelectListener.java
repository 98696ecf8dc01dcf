/*
 * Handles the adapter's primary page change. It resumes the adapter when the host is in the stream
 * tab and updates the owner's tab bookkeeping. It also notifies the floating ball banner, records
 * whether the car Q&A tab is selected, and hides the festival tip once the community tab is
 * reached.
 */
package com.ss.android.article.base.feature.main.category;

import android.view.View;

import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.main.promo.CategoryBallBanner;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventConcernCar;

final class TabSelectListener implements CategoryPagerAdapter.OnPrimaryPageChangeListener {

    final CategoryTabManager owner;

    TabSelectListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrimaryPageChanged(int position) {
        if (owner.mainPageHost != null && owner.mainPageHost.isMainPageInStreamTab()) {
            owner.pagerAdapter.setResumed(true);
        }

        // A lastTabIndex of 1, set by a tap in CategoryTabSelectListener, is kept. Otherwise it
        // becomes 2, unless preloading is on.
        if (owner.lastTabIndex != 1 && !owner.preloadEnabled) {
            owner.lastTabIndex = 2;
        }
        // Positions below 0 or above the item count reset defaultTabIndex to 0 and stop here,
        // before the banner and the item lookup.
        if (position < 0 || position > owner.categoryItems.size()) {
            owner.defaultTabIndex = 0;
            return;
        }

        CategoryBallBanner ballBanner = owner.mainPageHost == null ? null : owner.mainPageHost.getFloatingViewHelper();
        if (ballBanner != null) {
            ballBanner.onTabStreamSelected();
        }
        CategoryItem item = owner.categoryItems.get(position);
        // 选中车问答的小icon
        if (item != null && "motor_car_qa".equals(item.categoryName)) {
            owner.tabVisible = true;
            new EventConcernCar("show_event")
                    .obj_id("start_question")
                    .page_id("page_category")
                    .sub_tab("motor_car_qa")
                    .btn_size("small")
                    .report();
        } else {
            owner.tabVisible = false;
        }

        owner.defaultTabIndex = 1;
        owner.preloadEnabled = false;
        int communityPosition = owner.findCategoryIndex("community");
        // The tip is hidden and its close recorded only when the selected page is the community
        // tab, that tab is not at index 0, and the tip is visible. A tip that is already hidden is
        // not recorded again.
        if (position == communityPosition && communityPosition != 0 && UiUtils.isVisible(owner.festivalTipView)) {
            UiUtils.setVisibilityIfChanged(owner.festivalTipView, View.GONE);
            OperationManager.getInstance().recordCloseById("3017");
        }
    }
}
