/*
 * Holds a pinned row's property label and value, and turns itself into a CarComparePinnedItem,
 * passing the pin flag through unchanged.
 */
package com.ss.android.garage.item_model.car_compare;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

/**
 * 置顶区域
 */
public class CarComparePinnedModel extends SimpleModel {

    public String compareProperty;
    public String rightValue;

    @Override
    public SimpleItem createItem(boolean showPinView) {
        return new CarComparePinnedItem(this, showPinView);
    }
}
