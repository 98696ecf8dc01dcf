/*
 * Model of the hot dynamic title row. createItem wraps this model in a HotDynamicTitleItem and
 * passes the boolean flag through unchanged.
 */
package com.ss.android.globalcard.simplemodel.ugc;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.ugcfind.HotDynamicTitleItem;

/**
 * Title row above the hot dynamic list, parsed from the feed item's info.
 */
public class HotDynamicTitleModel extends FeedBaseModel {

    public String title;

    @Override
    public SimpleItem createItem(boolean b) {
        return new HotDynamicTitleItem(this, b);
    }
}
