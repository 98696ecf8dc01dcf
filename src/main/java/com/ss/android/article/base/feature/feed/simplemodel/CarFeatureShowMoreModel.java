/*
 * Holds a title for a show-more row along with its own list of further models, and builds a
 * CarFeatureShowMoreItem for display.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.CarFeatureShowMoreItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

public class CarFeatureShowMoreModel extends SimpleModel {
    public String title;
    /**
     * Starts as an empty list rather than null, so callers can add to it or iterate it without a
     * null check.
     */
    public List<SimpleModel> temp_list = new ArrayList<>();

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarFeatureShowMoreItem(this, isNew);
    }
}
