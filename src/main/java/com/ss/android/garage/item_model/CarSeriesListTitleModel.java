/*
 * Carries the title text for a series-list header and builds the CarSeriesListTitleItem that
 * displays it.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarSeriesListTitleModel extends SimpleModel {
    //标题文本
    public String text;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarSeriesListTitleItem(this, showNegativeFeedback);
    }
}
