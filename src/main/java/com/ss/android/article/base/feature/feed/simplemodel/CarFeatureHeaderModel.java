/*
 * Holds three header strings, car_text, previous_car_text and upgrade_diff_price, and hands itself
 * to a new CarFeatureHeaderItem when the list asks for a view.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.CarFeatureHeaderItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarFeatureHeaderModel extends SimpleModel {
    public String car_text, upgrade_diff_price, previous_car_text;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarFeatureHeaderItem(this, isNew);
    }
}
