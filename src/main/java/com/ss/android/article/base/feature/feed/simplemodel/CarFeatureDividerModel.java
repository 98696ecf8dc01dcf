/*
 * Carries a single title for a divider row in the car feature list, and builds a
 * CarFeatureDividerItem from itself when the list needs a view.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.CarFeatureDividerItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarFeatureDividerModel extends SimpleModel {
    public String title;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarFeatureDividerItem(this, isNew);
    }
}
