/*
 * Data for one hot-brand block: a title, the brands to show and the number per grid row. The list
 * is stored by reference, so changes made to it later show up on the next bind.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;

public class HotListModel extends SimpleModel {

    public String hot_title;
    public ArrayList<HotBrandModel> list;
    public int per_counts;

    public HotListModel(String hot_title, ArrayList<HotBrandModel> list, int per_counts) {
        this.hot_title = hot_title;
        this.list = list;
        this.per_counts = per_counts;
    }

    @Override
    public SimpleItem createItem(boolean showLastDivider) {
        return new HotListItem(this, showLastDivider);
    }
}
