/*
 * Holds one section-title string, kept as given including null, and creates the GarageTitleItem
 * that shows it.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class GarageTitleModel extends SimpleModel {
    public String title;

    public GarageTitleModel(String mTitle) {
        this.title = mTitle;
    }

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new GarageTitleItem(this, showDivider);
    }

}
