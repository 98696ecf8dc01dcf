/*
 * Callbacks from the rotating hot search text. Each switch reports a hot search ad, but only while
 * the switcher is shown and, when its context tracks activity state, that activity is active. An
 * item tap logs an event and opens the search page for that position.
 */
package com.ss.android.article.base.feature.main.category;

import com.ss.android.common.event.EventLogger;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.search.AutoVerticalSwitchTextView;
import com.ss.android.common.performance.ActivityState;

final class SearchTabSwitchListener implements AutoVerticalSwitchTextView.SwitchCallback {

    final CategoryTabManager owner;

    SearchTabSwitchListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSwitch() {
        try {
            if (!owner.hotSearchSwitcher.isShown()) {
                return;
            }
            if (owner.hotSearchSwitcher.getContext() instanceof ActivityState) {
                if (!((ActivityState)owner.hotSearchSwitcher.getContext()).isActive()) {
                    return;
                }
            }
            owner.reportHotSearchAd();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void onItemClick(int position) {
        EventLogger.onEvent(owner.context, "search_tab", "enter_home");
        // 首页搜索框切换点击
        CategoryTabManager.openSearchPage(owner, position);
    }
}
