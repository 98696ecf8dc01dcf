/*
 * Wraps a series list bean so the feed can build a recommended car series item from it. The item
 * receives this model and reads seriesListBean when it needs the series data.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.bean.SeriesListBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.RecCarSeriesItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class RecCarSeriesCardModel extends SimpleModel {
    public SeriesListBean seriesListBean;

    public RecCarSeriesCardModel(SeriesListBean seriesListBean) {
        this.seriesListBean = seriesListBean;
    };

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new RecCarSeriesItem(this, isPreLoad);
    }
}
