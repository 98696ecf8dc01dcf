/*
 * Wraps one ball bean together with a count, and the count picks the item type.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.bean.FeedTopBallsBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTopSingleBallDividerAdapter;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTopSingleBallAdapter;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTopSingleBallTextAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class FeedTopSingleBallModel extends SimpleModel {
    public FeedTopBallsBean bean;
    private int num;

    public FeedTopSingleBallModel(FeedTopBallsBean bean, int num) {
        this.bean = bean;
        this.num = num;
    }

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        // num 2 gives the divider item, 3 the text item and any value above 3 the ball item.
        // Values below 2 return null, so the caller has no item to show.
        if (num == 2) {
            return new FeedTopSingleBallDividerAdapter(this, isPreLoad);
        } else if (num == 3) {
            return new FeedTopSingleBallTextAdapter(this, isPreLoad);
        } else if (num > 3) {
            return new FeedTopSingleBallAdapter(this, isPreLoad);
        }
        return null;
    }
}
