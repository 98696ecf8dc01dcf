/*
 * Wraps one SeriesListBean as a feed model, so that the recycler adapter draws it with
 * SeriesCarItem. The no-argument constructor leaves the bean null until it is assigned.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.SeriesListBean;
import com.ss.android.globalcard.holder.SeriesCarItem;

public class FeedEachRecommendCarModel extends FeedBaseModel {
    public SeriesListBean mSeriesListBean;

    public FeedEachRecommendCarModel() {}

    /**
     * Stores the reference it is given, which may be null.
     */
    public FeedEachRecommendCarModel(SeriesListBean mSeriesListBean) {
        this.mSeriesListBean = mSeriesListBean;
    }

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new SeriesCarItem(this, isPreLoad);
    }
}
