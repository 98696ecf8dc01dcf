/*
 * Wraps one series bean together with pixel sizes that the parent card has already computed. Each
 * child item of that card is laid out with the same width and cover size.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.bean.SeriesItemBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.CarSeriesItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

/**
 * 车系卡片item
 */

public class CarSeriesItemModel extends FeedBaseModel {
    public SeriesItemBean seriesItem;
    /**
     * All three sizes are in pixels and arrive precomputed, so every sibling item built in one
     * pass shares them.
     */
    public int itemWidth;
    public int coverWidth;
    public int coverHeight;

    public CarSeriesItemModel(SeriesItemBean seriesItem, int itemWidth, int coverWidth, int coverHeight) {
        this.seriesItem = seriesItem;
        this.itemWidth = itemWidth;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarSeriesItem(this, isNew);
    }
}
