/*
 * Play listener that, the first time a non-mock DriversVideoModel starts playing, marks its tips
 * as shown, asks the adapter to rebind that item's row with a payload, and reports a show event
 * for the comment input. Because the tipsShown flag lives on the model, this happens at most once
 * per model.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

final class VideoTipsCallback implements FeedVideoControl.PlayListener {
    final FeedVideoAutoPlayFragment fragment;
    final IPlayModel playModel;
    final SimpleItem item;

    VideoTipsCallback(FeedVideoAutoPlayFragment fragment, IPlayModel iPlayModel, SimpleItem simpleItem) {
        this.fragment = fragment;
        this.playModel = iPlayModel;
        this.item = simpleItem;
    }

    @Override
    public final void onPlay() {
        if ((this.playModel instanceof DriversVideoModel) && !((DriversVideoModel) this.playModel).tipsShown && !((DriversVideoModel) this.playModel).fromMock) {
            ((DriversVideoModel) this.playModel).tipsShown = true;
            // The flag is already set before this check, so if the refresh manager, list proxy or
            // adapter is missing, the tip counts as shown without any refresh or event.
            if (!(fragment.mRefreshManager == null || fragment.mRefreshManager.getListProxy() == null || fragment.mRefreshManager.getListProxy().getAdapter() == null)) {
                fragment.mRefreshManager.getListProxy().getAdapter().notifyItemChanged(this.item.getPos(), Integer.valueOf(110));
                new EventShow().page_id(fragment.getPageId()).category_name(fragment.getCategory()).obj_id("car_talk_comment_input").sub_tab(fragment.getSubTab()).demand_id("101660").group_id(this.playModel.getGroupId()).report();
            }
        }
    }
}
