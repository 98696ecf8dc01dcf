/*
 * Model for one search history word; createItem renders its title as a SearchHistorySingleCard and
 * passes the compact flag through.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.SearchHistorySingleCard;

public class SearchSearchHistorySingleModel extends FeedBaseModel {
    public String title;

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new SearchHistorySingleCard(this,isCompact);
    }
}
