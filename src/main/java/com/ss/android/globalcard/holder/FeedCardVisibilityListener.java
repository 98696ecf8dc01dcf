/*
 * Reports an ad impression for a hot-topic single card each time its view becomes visible. It
 * reads the FeedHotTopicSingleModel stored as the holder's item-view tag and builds a parameter
 * map with page, sub-tab, card and rank fields. It then merges in the ad's raw spread data, sends
 * the event and saves that spread data.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FeedHotTopicSingleModel;
import com.ss.android.view.VisibilityDetectableView;

import java.util.HashMap;

final class FeedCardVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {
    private final RecyclerView.ViewHolder holder;

    @Override
    public final void onVisibilityChanged(final View view, final boolean b) {
        RecyclerView.ViewHolder holder = this.holder;
        // Only the change to visible reports; becoming hidden does nothing.
        if (b) {
            try {
                final FeedHotTopicSingleModel hotTopicSingle = (FeedHotTopicSingleModel) holder.itemView.getTag();
                final HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("obj_id", "ad_slideable_single_row_activity_card");
                reportParams.put("page_id", GlobalStatManager.getCurPageId());
                reportParams.put("sub_tab", GlobalStatManager.getCurSubTab());
                reportParams.put("card_id", hotTopicSingle.mCardId);
                reportParams.put("card_type", hotTopicSingle.mCardType);
                reportParams.put("rank", hotTopicSingle.mItemRank + "");
                reportParams.put("__demandId__", "103952");
                AdStats.putAdParams(reportParams, hotTopicSingle.raw_spread_data);
                AdStats.reportEvent(reportParams);
                AdStats.saveSpread(hotTopicSingle.raw_spread_data);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    FeedCardVisibilityListener(final RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }
}
