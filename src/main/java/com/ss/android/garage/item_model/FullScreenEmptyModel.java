/*
 * Has no fields; it only creates a FullScreenEmptyItem for the empty-state row.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class FullScreenEmptyModel extends SimpleModel {

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FullScreenEmptyItem(this, animate);
    }
}
