/*
 * Carries the text, link and source tag of the show-more row that FeedHotTopicModel appends after
 * its topics; HotTopicShowMoreItem renders it.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.HotTopicShowMoreItem;

public class FeedHotTopicShowMoreModel extends FeedBaseModel {

    public String showMoreText;
    public String open_url;
    public String from;

    @Override
    public SimpleItem createItem(boolean isAppend) {
        return new HotTopicShowMoreItem(this, isAppend);
    }
}
