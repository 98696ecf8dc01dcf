/*
 * Share dialog callback for a feed row, created by FeedItemActionListener. A digg refreshes the
 * row at the listener's position with payload 1. A dismiss on a pgc model confirms a dislike
 * straight away through a new FeedDislikePresenter, whose completion Runnable releases the video
 * and writes the feed cache.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.presenter.FeedDislikePresenter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;

final class ItemShareCallback implements com.ss.android.article.base.feature.share.ShareController.ShareCallback {

    @Override
    public final void onDigg() {
        outer.fragment.mRefreshManager.getListProxy().getAdapter().notifyItemChanged(outer.position, Integer.valueOf(1));
    }

    @Override
    public final void onDismiss() {
        // A model that is not a FeedPgcBaseModel is ignored on dismiss.
        if (model instanceof FeedPgcBaseModel) {
            FeedPgcBaseModel cptBaseModel = (FeedPgcBaseModel) model;
            // Missing dislike info falls back to action type 0 and an empty extra. The model's
            // aggrType fills the argument slot the click path uses for the comment count.
            // onDislikeConfirmed(null) is called at once instead of going through
            // handleDislikeIconClick.
            new FeedDislikePresenter(outer.fragment.mRefreshManager, outer.fragment.getEnterFrom(),
                    outer.fragment.getPageId(), outer.fragment.getSubTab(),
                    outer.fragment.mCategoryName, outer.fragment.getActivity(),
                    item.getPos(), cptBaseModel.groupId, cptBaseModel.itemId, cptBaseModel.aggrType,
                    cptBaseModel.motorDislikeInfoBean != null ? cptBaseModel.motorDislikeInfoBean.actionType : 0,
                    cptBaseModel.motorDislikeInfoBean != null ? cptBaseModel.motorDislikeInfoBean.actionExtra : "",
                    item, new Runnable() {
                @Override
                public void run() {
                    outer.fragment.releaseVideo();
                    outer.fragment.doCacheDB();
                }
            }).onDislikeConfirmed(null);
        }
    }


    final FeedItemActionListener outer;

    final IShareModel model;

    final SimpleItem item;

    ItemShareCallback(FeedItemActionListener outer, IShareModel model, SimpleItem item) {
        this.outer = outer;
        this.model = model;
        this.item = item;
    }
}
