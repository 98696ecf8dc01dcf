/*
 * Carries no data; it only gives the list a model that creates the search-row item.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class GarageSearchModel extends SimpleModel {

    public GarageSearchModel() {
        super();
    }

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new GarageSearchItem(this, showDivider);
    }

}
