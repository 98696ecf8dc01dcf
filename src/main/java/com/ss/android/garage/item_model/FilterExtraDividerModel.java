/*
 * Carries the showDivider flag for one divider row and creates the FilterExtraDividerItem that
 * reads it.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class FilterExtraDividerModel extends SimpleModel {
    public boolean showDivider;

    public FilterExtraDividerModel(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FilterExtraDividerItem(this, animate);
    }
}
