/*
 * Copies a CarHighlightPicModel's picture data into a model whose createItem returns
 * CarHighLightSinglePicItem, so the same data renders with the single-picture layout.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class CarHighlightSinglePicModel extends CarHighlightPicModel {

    /**
     * Copies the seven fields declared in CarHighlightPicModel one by one. A null model throws
     * NullPointerException.
     */
    public CarHighlightSinglePicModel(CarHighlightPicModel model) {
        this.config_group_key = model.config_group_key;
        this.config_key = model.config_key;
        this.cover_url = model.cover_url;
        this.config_text = model.config_text;
        this.pic_desc = model.pic_desc;
        this.pic_title = model.pic_title;
        this.pic_url = model.pic_url;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarHighLightSinglePicItem(this, showNegativeFeedback);
    }
}
