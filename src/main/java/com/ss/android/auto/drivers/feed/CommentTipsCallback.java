/*
 * Play listener that autoPlayAt sets on driver video cells. On the first play of a
 * DriversVideoModel not built from mock data, it marks the tip as shown, asks the adapter to
 * rebind that cell with a partial-update payload, and reports a show event for the comment input.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

final class CommentTipsCallback implements FeedVideoControl.PlayListener {
    final AutoPlayVideoFragment fragment;
    final IPlayModel model;
    final SimpleItem item;

    CommentTipsCallback(AutoPlayVideoFragment fragment, IPlayModel model, SimpleItem item) {
        this.fragment = fragment;
        this.model = model;
        this.item = item;
    }

    @Override
    public final void onPlay() {
        if (this.model instanceof DriversVideoModel) {
            DriversVideoModel var_item = (DriversVideoModel) this.model;
            // tipsShown is set before the adapter is checked, so each model gets at most one
            // attempt, even when no adapter is present.
            if (!var_item.tipsShown && !var_item.fromMock) {
                var_item.tipsShown = true;
                if (this.fragment.dataRefreshHelper != null && this.fragment.dataRefreshHelper.getListProxy() != null && this.fragment.dataRefreshHelper.getListProxy().getAdapter() != null) {
                    // Uses the position stored on the item, plus a payload, so the rebind can
                    // update the cell partially instead of binding it fully.
                    this.fragment.dataRefreshHelper.getListProxy().getAdapter().notifyItemChanged(this.item.getPos(), Integer.valueOf(110));
                    new EventShow().page_id(this.fragment.getPageId()).category_name(this.fragment.getCategory()).obj_id("car_talk_comment_input").sub_tab(this.fragment.getSubTab()).demand_id("101660").group_id(this.model.getGroupId()).report();

                }
            }
        }
    }
}
