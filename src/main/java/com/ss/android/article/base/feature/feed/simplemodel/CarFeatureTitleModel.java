/*
 * Holds a title, a subtitle and a color string for a heading row of the car feature list, which it
 * displays through a CarFeatureTitleItem it creates.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.CarFeatureTitleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarFeatureTitleModel extends SimpleModel {
    public String title;
    public String sub_title;
    public String color;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarFeatureTitleItem(this, isNew);
    }
}
