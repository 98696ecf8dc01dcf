/*
 * Holds the sub-brand name and optional tab data for one title row. createItem wraps this same
 * instance in a CarTitleItem, so field changes show on the next bind.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.bean.CarSeriesTab;

public class CarTitleModel extends SimpleModel {
    public String sub_brand_name;
    public CarSeriesTab tab;

    public CarTitleModel() {

    }

    @Override
    public SimpleItem createItem(boolean animate) {
        return new CarTitleItem(this, animate);
    }
}
