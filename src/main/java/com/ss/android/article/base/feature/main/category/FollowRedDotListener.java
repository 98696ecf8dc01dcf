/*
 * When the red dot manager signals new follow content and the follow tab is not the page in view,
 * it reports a badge show event if no dot is drawn yet. It then marks the dot as shown and scrolls
 * the tab strip to the follow tab.
 */
package com.ss.android.article.base.feature.main.category;

import com.ss.android.article.base.feature.main.reddot.refresh.RedDotManager;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

final class FollowRedDotListener implements RedDotManager.RedDotListener {

    final CategoryTabManager owner;

    FollowRedDotListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onRedDotShow() {
        int catIndex = owner.findCategoryIndex("follow");
        if (owner.viewPager != null && owner.viewPager.getCurrentItem() != catIndex) {
            // 红点尚未打上时上报埋点
            int position = owner.tabLayout.getRedDotPosition();
            // A red dot position of -1 means no dot is on screen, and the show event is sent only
            // in that case.
            if (position == -1) {
                new EventShow()
                        .obj_id("refresh_badge")
                        .page_id(GlobalStatManager.getCurPageId())
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .addSingleParam("alert", "dot")
                        .demand_id("102781")
                        .report();

            }
            RedDotManager.getInstance().markDotShown();
            owner.tabLayout.scrollToTab(catIndex, true);
        }
    }
}
