/*
 * Data for an activity card: id, title, count, jump URL, source, play statistics and a list of
 * image entries. createItem builds an UgcActivityItem, and
 * UgcActivityImageModel.getUgcActivityImageModelList converts the nested ListBean entries into
 * image item models.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.UgcActivityItem;

import java.util.List;

public class UgcActivityModel extends SimpleModel {
    public String act_id;
    public String extra;
    public long act_num;
    public String act_title;
    public String open_url;
    public String from;

    public String findMoreText;

    public List<ListBean> list;

    public static class ListBean {
        public String img_url;
        public String open_url;
        public String type;
    }

    public StatisticsBean statistics;

    public static class StatisticsBean {
        public String total_play_count;
    }

    public String statistics_tips;

    @Override
    public SimpleItem createItem(boolean b) {
        return new UgcActivityItem(this, b);
    }
}
