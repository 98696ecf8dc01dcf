/*
 * Base model for car-compare rows. It carries the compared property name and a position bean.
 * createItem returns null, so this class builds no list item itself.
 */
package com.ss.android.garage.item_model.car_compare;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarCompareBaseModel extends SimpleModel {
    public String compareProperty;
    public CarCompareSearchModel.PropertyPositionBean positionBean;

    @Override
    public SimpleItem createItem(boolean b) {
        return null;
    }
}
