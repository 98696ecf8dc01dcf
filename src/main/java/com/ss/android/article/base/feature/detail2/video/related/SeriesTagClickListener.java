/*
 * Opens the series page from the bottom series tag with the same URL handling as the enquiry card.
 * It then reports a detail_bottom_series_tag click whose extra params carry the picture callback
 * stats, the group type and the group id.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;

import java.util.HashMap;

final class SeriesTagClickListener implements View.OnClickListener {
    /**
     * Sent unchanged as pic_callback_stats in the click report.
     */
    final String picCallbackStats;
    final long groupId;
    final VideoDetailView videoDetailView;
    final AdSingleCarSeriesInfo seriesInfo;

    SeriesTagClickListener(VideoDetailView videoDetailView, AdSingleCarSeriesInfo seriesInfo, String picCallbackStats, long groupId) {
        this.videoDetailView = videoDetailView;
        this.seriesInfo = seriesInfo;
        this.picCallbackStats = picCallbackStats;
        this.groupId = groupId;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(seriesInfo.openUrl)) {
            return;
        }
        UrlBuilder urlBuilder = new UrlBuilder(seriesInfo.openUrl);
        urlBuilder.addParam("pre_page_position", "bottom_series_tag");
        SchemaRouter.open(videoDetailView.adCarLayout.getContext(), urlBuilder.toString(),
                videoDetailView.adCarLayout.getContext().getPackageName(), null);
        // extra_params receives the map's toString text, not JSON, and a HashMap gives no fixed
        // order for the three keys.
        HashMap hashMap = new HashMap();
        hashMap.put("pic_callback_stats", picCallbackStats);
        hashMap.put("group_type", "video");
        hashMap.put("group_id", String.valueOf(groupId));
        new EventClick()
                .extra_params(hashMap.toString())
                .obj_id("detail_bottom_series_tag")
                .page_id("page_detail")
                .report();
    }
}
