/*
 * Model for the header row. It holds one flag that starts as true, and createItem wraps it in a
 * FilterCarStyleHeadItem.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class FilterCarStyleHeadModel extends SimpleModel {
    public boolean isAllSelected = true;

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FilterCarStyleHeadItem(this, animate);
    }
}
