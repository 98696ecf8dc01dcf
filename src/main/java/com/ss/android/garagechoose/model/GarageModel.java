/*
 * Data for one brand row in the chooser list, turned into a GarageItem by createItem. A new model
 * shows its cover image and hides the series count until a caller changes those flags.
 */
package com.ss.android.garagechoose.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garagechoose.model.item.GarageItem;

public class GarageModel extends SimpleModel {
    public boolean showSeriesCount;
    public boolean showCoverImg;
    /**
     * Shown only when showSeriesCount is true; GarageItem colours positive counts and the rest
     * differently.
     */
    public int seriesCount;
    public String brand_id;
    public String brand_name;
    public String image_url;
    
    public String child_response;

    public GarageModel(String brand_name, String brand_id, String image_url, String child_response) {
        super();
        this.showSeriesCount = false;
        this.showCoverImg = true;
        this.brand_name = brand_name;
        this.brand_id = brand_id;
        this.image_url = image_url;
        this.child_response = child_response;
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel
    public SimpleItem createItem(final boolean isShowDivider) {
        return new GarageItem(this, isShowDivider);
    }
}
