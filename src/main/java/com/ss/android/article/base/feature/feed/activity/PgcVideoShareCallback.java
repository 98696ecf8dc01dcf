/*
 * Share dialog callback for a playable pgc video row, built from a FeedFragment, a position, the
 * model, its view holder and the item. A digg refreshes the row with payload 110. A dismiss opens
 * the fragment's dislike popup anchored at the holder's author action view, using a
 * FeedDislikePresenter whose completion only writes the feed cache and does not release video.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.autofeed.model.FeedPlayVideoItem;
import com.ss.android.article.base.autofeed.model.FeedPlayVideoModel;
import com.ss.android.article.base.feature.feed.presenter.FeedDislikePresenter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.HashMap;
import java.util.Map;

final class PgcVideoShareCallback implements com.ss.android.article.base.feature.share.ShareController.ShareCallback {

    @Override
    public final void onDigg() {
        fragment.mRefreshManager.getListProxy().getAdapter().notifyItemChanged(position, Integer.valueOf(110));
    }

    @Override
    public final void onDismiss() {
        // The event map holds just a fixed obj_id for this card type.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("obj_id", "pgc_video_list_playable");
        // The model must carry motorDislikeInfoBean when onDismiss runs, because its action type
        // and extra are read directly.
        fragment.handleDislikeIconClick(model.motorDislikeInfoBean, holder.mAuthorVideoAction, model.groupId, new FeedDislikePresenter(fragment.mRefreshManager, fragment.getEnterFrom(),
                fragment.getPageId(), fragment.getSubTab(),
                fragment.mCategoryName, fragment.getActivity(),
                position, model.groupId, model.itemId, model.aggrType,
                model.motorDislikeInfoBean.actionType, model.motorDislikeInfoBean.actionExtra,
                item, eventMap, new Runnable() {
            @Override
            public void run() {
                fragment.doCacheDB();
            }
        }));
    }


    final FeedPlayVideoModel model;

    final int position;

    final FeedFragment fragment;

    final FeedPlayVideoItem.ViewHolder holder;

    final SimpleItem item;

    PgcVideoShareCallback(FeedFragment fragment, int position, FeedPlayVideoModel model, FeedPlayVideoItem.ViewHolder holder, SimpleItem item) {
        this.fragment = fragment;
        this.position = position;
        this.model = model;
        this.holder = holder;
        this.item = item;
    }
}
