/*
 * Holds the text of one section title row; createItem wraps it in a GarageTitleItem, which shows
 * that text and is marked as a pinned row.
 */
package com.ss.android.garagechoose.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garagechoose.model.item.GarageTitleItem;

public class GarageTitleModel extends SimpleModel {
    public String title;

    public GarageTitleModel(String title) {
        super();
        this.title = title;
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel
    public SimpleItem createItem(final boolean isShowDivider) {
        return new GarageTitleItem(this, isShowDivider);
    }
}
