/*
 * Feed model carrying hot search texts, an open URL, script strings and a list of entries for a
 * hot search card. createItem builds a SearchHotSearchCard from the model alone and ignores the
 * compact flag.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.globalcard.holder.SearchHotSearchCard;

import java.util.List;

public class SearchHotSearchModel extends FeedBaseModel {
    public String mHotSearchStr;
    public String mHotSearchOpenUrl;
    public String mHotSearch;
    public String lua_script_decode;
    public String lua_script;
    public List<ArticleSearchModel.CarSeriesInfo> hotSearchInfoList;

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new SearchHotSearchCard(this);
    }
}
