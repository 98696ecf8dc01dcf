/*
 * Data for one history-series row. The id and display name are fixed at construction, and
 * createItem wraps the model in a HistorySeriesItem, which shows only the name.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class HistorySeriesModel extends SimpleModel {

    public long seriesId;
    public String seriesName;

    public HistorySeriesModel(long seriesId, String seriesName) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    @Override
    public SimpleItem createItem(boolean showLastDivider) {
        return new HistorySeriesItem(this, showLastDivider);
    }
}
