/*
 * List model that holds a concern-author card's show-more title and url and renders through
 * FeedConcernAuthorMoreItem.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.holder.FeedConcernAuthorMoreItem;

public class FeedConcernAuthorMoreModel extends SimpleModel {
    public FeedConcernAuthorModel.ShowMoreBean showMoreBean;

    public FeedConcernAuthorMoreModel(FeedConcernAuthorModel.ShowMoreBean showMoreBean) {
        this.showMoreBean = showMoreBean;
    }

    /**
     * Leaves showMoreBean null until a caller assigns it.
     */
    public FeedConcernAuthorMoreModel() {
    }

    @Override
    public SimpleItem createItem(boolean isForHost) {
        return new FeedConcernAuthorMoreItem(this, isForHost);
    }
}
