/*
 * Holds two color values with their display names for one car feature row, and builds a
 * CarFeatureColorAdapter from itself when the list needs a view.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.CarFeatureColorAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarFeatureColorModel extends SimpleModel {
    public String color0, color_name0, color1, color_name1;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarFeatureColorAdapter(this, isNew);
    }
}
