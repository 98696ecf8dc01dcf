/*
 * Carries no data and only produces an EmptyItem row for the list.
 */
package com.ss.android.garage.item_model.owner_price;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class EmptyModel extends SimpleModel {
    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new EmptyItem(this, showNegativeFeedback);
    }
}
