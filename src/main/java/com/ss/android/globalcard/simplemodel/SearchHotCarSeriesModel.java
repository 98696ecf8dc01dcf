/*
 * Feed model holding a hot car series string and a list of suggested series entries; createItem
 * renders it as a SearchHotSeriesItem and passes the compact flag through.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.globalcard.holder.SearchHotSeriesItem;

import java.util.List;

public class SearchHotCarSeriesModel extends FeedBaseModel {
    public String mHotSeries;
    public List<ArticleSearchModel.CarSeriesInfo> suggestCarSeriesInfoList;

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new SearchHotSeriesItem(this, isCompact);
    }
}
