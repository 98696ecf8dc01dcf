/*
 * Wraps a single UGC card bean so the list can build a user car video item from it. The item is
 * given this model and reads feedUgcCardSingleBean for its content.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.UserCarVideoItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.FeedUgcCardSingleBean;

public class UserCarVideoSingleModel extends SimpleModel {
    public FeedUgcCardSingleBean feedUgcCardSingleBean;

    public UserCarVideoSingleModel(FeedUgcCardSingleBean feedUgcCardSingleBean) {
        this.feedUgcCardSingleBean = feedUgcCardSingleBean;
    }

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new UserCarVideoItem(this, isPreLoad);
    }
}
