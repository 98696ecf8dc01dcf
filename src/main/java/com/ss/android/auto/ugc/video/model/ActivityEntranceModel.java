/*
 * Holds the data for the two-entry row and builds its ActivityEntranceItem. It sends a show event
 * for its entries at most once per model instance.
 */
package com.ss.android.auto.ugc.video.model;

import com.ss.adnroid.event.ShowEvent;
import com.ss.android.auto.ugc.video.item.ActivityEntranceItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityEntranceModel extends SimpleModel {

    /**
     * Read on each full bind to show or hide the first entry's red dot.
     */
    public boolean isShowRedDot;
    public String page_id = "";
    public List<ActEntranceBean> list = new ArrayList<ActEntranceBean>();

    public String extra;
    public String update_time;

    private boolean isShowed = false;


    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new ActivityEntranceItem(this, showNegativeFeedback);
    }

    public static class ActEntranceBean {
        public String title;
        public String img_url;
        public String open_url;
    }

    /**
     * Each entry with a non-null title gets its own event tagged with page_id; null entries and
     * entries with null titles are skipped.
     */
    public void reportShowEvent() {

        if (isShowed) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i) != null && list.get(i).title != null) {
                new ShowEvent().demand_id("101217").obj_id("page_ugc_top_tag").obj_text(list.get(i).title).page_id(page_id).report();
            }

        }

        // The flag is set even when nothing was reported, so an empty list on first bind means
        // this instance never reports later either.
        isShowed = true;
    }

}
