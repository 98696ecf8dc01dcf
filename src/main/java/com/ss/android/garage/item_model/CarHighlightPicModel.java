/*
 * Holds the data for one picture highlight; createItem returns a CarHighLightPicItem, which reads
 * pic_url, pic_title and pic_desc. The key, cover and text fields are carried along and copied by
 * CarHighlightSinglePicModel.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarHighlightPicModel extends SimpleModel {
    public String pic_title;
    public String pic_desc;
    public String pic_url;
    public String config_group_key;
    public String config_key;
    public String cover_url;
    public String config_text;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarHighLightPicItem(this, showNegativeFeedback);
    }
}
