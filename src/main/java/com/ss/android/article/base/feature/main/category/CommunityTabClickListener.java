/*
 * Turns a tap on the festival tip into a tap on the community tab by clicking that tab's view in
 * the strip container, then reports the tap with the tip's material URL.
 */
package com.ss.android.article.base.feature.main.category;

import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.event.EventClick;

final class CommunityTabClickListener implements View.OnClickListener {

    final CategoryTabManager owner;

    CommunityTabClickListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int catIndex = owner.findCategoryIndex("community");
        // An index of 0 or below is skipped, so a community tab at the first slot is never clicked
        // from here. The child count check covers a container with fewer views than tabs.
        if (catIndex > 0) {
            LinearLayout ll = owner.tabLayout.getContainer();
            if (ll != null && ll.getChildCount() > catIndex) {
                ll.getChildAt(catIndex).performClick();
                new EventClick()
                        .obj_id("spring_festival_tab_tips")
                        .addSingleParam("material_url", owner.materialUrl)
                        .demand_id("102700")
                        .report();
            }
        }
    }
}
