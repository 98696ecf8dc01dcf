/*
 * Data for one hot brand. The id, name and image URL are set once in the constructor, with the id
 * kept as a String, and createItem pairs the model with a HotBrandItem for display.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class HotBrandModel extends SimpleModel {

    public String brand_id;
    public String brand_name;
    public String image_url;

    public HotBrandModel(String brand_id, String brand_name, String image_url) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.image_url = image_url;
    }

    @Override
    public SimpleItem createItem(boolean showLastDivider) {
        return new HotBrandItem(this, showLastDivider);
    }
}
