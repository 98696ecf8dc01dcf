/*
 * Holds the tag grid's settings and tags and creates the GarageTagItem that shows them, with Gson
 * names mapping JSON keys to fields. tagsPerCount sets the row length, and a brandListABV1 value
 * of 3 adds bottom padding.
 */
package com.ss.android.garage.item_model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

public class GarageTagModel extends SimpleModel {
    @SerializedName("brand_list_ab_res_v1")
    public int brandListABV1;
    @SerializedName("tags_per_count")
    public int tagsPerCount;
    @SerializedName("tag")
    public List<TagBean> tagList;

    public int listPos = -1;

    public int clickPos = -1; // -1 表示初始

    public GarageTagModel() {
        super();
    }

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new GarageTagItem(this, showDivider);
    }

    /**
     * GarageTagItem reads text for the chip label, and more_tag for an extra icon after that text.
     */
    public static class TagBean{
        public boolean more_tag;
        public String key;
        public String param;
        public boolean is_multiple;
        public String text;
    }
}
