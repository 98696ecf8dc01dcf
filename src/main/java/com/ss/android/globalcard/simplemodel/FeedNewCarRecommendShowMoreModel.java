/*
 * Wraps the show-more data shown at the bottom of the new car recommendation tab, so the adapter
 * can build a NewCarShowMoreItem from it.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.ShowMoreBean;
import com.ss.android.globalcard.holder.NewCarShowMoreItem;

/**
 * TAB页新车推荐底部查看更多
 */
public class FeedNewCarRecommendShowMoreModel extends SimpleModel {
    public ShowMoreBean showMoreBean;

    public FeedNewCarRecommendShowMoreModel(ShowMoreBean showMoreBean) {
        this.showMoreBean = showMoreBean;
    }

    @Override
    public NewCarShowMoreItem createItem(boolean shouldShowSkeleton) {
        return new NewCarShowMoreItem(this, shouldShowSkeleton);
    }
}
