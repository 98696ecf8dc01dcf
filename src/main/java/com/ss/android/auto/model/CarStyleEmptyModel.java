/*
 * Model that carries no data and only builds a CarStyleEmptyItem, passing on the divider flag it
 * receives.
 */
package com.ss.android.auto.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarStyleEmptyModel extends SimpleModel {

    public CarStyleEmptyModel() {
    }

    @Override
    public SimpleItem createItem(boolean showLastDivider) {
        return new CarStyleEmptyItem(this, showLastDivider);
    }
}
