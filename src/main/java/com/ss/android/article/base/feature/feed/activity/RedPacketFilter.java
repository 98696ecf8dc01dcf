/*
 * Selects the red packet item whose server id equals the runnable's id and whose status is not yet
 * "1". Matching changes its status to "1".
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.simplemodel.FeedRedPacketModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

final class RedPacketFilter implements ItemFilter {
    final RedPacketUpdateRunnable runnable;

    RedPacketFilter(RedPacketUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean matches(SimpleItem item) {
        if (item == null) {
            return false;
        }
        SimpleModel model = item.getModel();
        if (model == null) {
            return false;
        }
        if (!(model instanceof FeedRedPacketModel)) {
            return false;
        }
        // equals is called on the runnable's id, so that id must not be null; a null model id just
        // fails to match.
        if (!this.runnable.serverId.equals(model.getServerId())) {
            return false;
        }
        FeedRedPacketModel redPacketModel = (FeedRedPacketModel) model;
        // Items already at "1" return false, so a second pass with the same id matches nothing and
        // triggers no further redraw.
        if ("1".equals(redPacketModel.status_code)) {
            return false;
        }
        redPacketModel.status_code = "1";
        return true;
    }
}
