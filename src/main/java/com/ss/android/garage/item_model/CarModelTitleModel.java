/*
 * Carries the title string for a section header and creates a CarModelTitleItem to display it.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarModelTitleModel extends SimpleModel {

    public String title;

    public CarModelTitleModel(String title){
        this.title = title;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarModelTitleItem(this, showNegativeFeedback);
    }

}
