/*
 * Feed model for a time axis card that holds banner items, time stamps and the current content
 * position. It reports its card show event at most once per instance.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.adnroid.event.ShowEvent;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.TimeAxisBean;
import com.ss.android.globalcard.bean.TimeStampBean;
import com.ss.android.globalcard.holder.TimeAxisCard;

import java.util.List;

public class TimeAxisModel extends FeedBaseModel {
    public SeriesBannerItems card_content;
    public List<TimeStampBean> timeStampList;
    public int currentContentPosition;
    /**
     * transient keeps these runtime flags out of serialization, so a restored model starts with
     * them false.
     */
    public transient boolean isNotifyed;
    private transient boolean isShowed;

    public boolean isConstructedTimeStampList;

    public void reportCardShowEvent() {
        // The flag is set before reporting, so later calls return at once even if the report
        // itself throws.
        if (isShowed) {
            return;
        } else {
            isShowed = true;
        }
        // log_pb comes from the base model, and when it is null both req_id and channel_id are
        // sent as empty strings.
        new ShowEvent()
                .obj_id("selected_column_card")
                .page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .rank(0)
                .req_id(log_pb == null ? "" : log_pb.toString())
                .channel_id(log_pb == null ? "" : log_pb.toString())
                .addSingleParam("card_id", "86")
                .addSingleParam("card_type", "5037")
                .report();
    }

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new TimeAxisCard(this, isCompact);
    }

    public class SeriesBannerItems {
        public List<TimeAxisBean> series_banner_items;
    }

}
