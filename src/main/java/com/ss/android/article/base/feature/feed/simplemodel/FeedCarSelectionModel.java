/*
 * Feed card model holding a car selection content bean and a show-more bean, both filled from
 * outside. It creates the CarSelectionItem that binds them to the view.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.bean.CarSelectionItemBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.CarSelectionItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ShowMoreBean;
import com.ss.android.globalcard.simplemodel.FeedCardBasicModel;

public class FeedCarSelectionModel extends FeedCardBasicModel {
    public CarSelectionItemBean card_content;
    public ShowMoreBean show_more;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarSelectionItem(this, isNew);
    }
}
