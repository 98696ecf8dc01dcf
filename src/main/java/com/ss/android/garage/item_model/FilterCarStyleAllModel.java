/*
 * Carries the category text and chosen car id for the row that FilterCarStyleAllItem draws. A null
 * or empty id makes that row selected.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class FilterCarStyleAllModel extends SimpleModel {
    public String mCategoryText;
    public String mChoosedCarId;

    public FilterCarStyleAllModel(String mCategoryText, String chooseCarId) {
        this.mCategoryText = mCategoryText;
        this.mChoosedCarId = chooseCarId;
    }

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FilterCarStyleAllItem(this, animate);
    }
}
