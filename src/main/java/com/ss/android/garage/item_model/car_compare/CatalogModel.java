/*
 * Carries a catalog entry's section id and label, and builds a CatalogItem for it, passing the pin
 * flag through unchanged.
 */
package com.ss.android.garage.item_model.car_compare;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CatalogModel extends SimpleModel {

    public int sectionId;
    public String text;

    @Override
    public SimpleItem createItem(boolean showPinView) {
        return new CatalogItem(this, showPinView);
    }
}
