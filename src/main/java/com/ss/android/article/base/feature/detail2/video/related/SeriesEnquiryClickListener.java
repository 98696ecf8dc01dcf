/*
 * Opens the series page from the bottom enquiry card and reports the click. The series open URL
 * gets pre_page_position set to bottom_series_tag, and is opened with the ad car layout's context
 * and package name. An empty open URL ignores the click, and nothing is reported.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class SeriesEnquiryClickListener implements View.OnClickListener {
    final VideoDetailView videoDetailView;
    final long groupId;
    final AdSingleCarSeriesInfo seriesInfo;

    SeriesEnquiryClickListener(VideoDetailView videoDetailView, AdSingleCarSeriesInfo seriesInfo, long groupId) {
        this.videoDetailView = videoDetailView;
        this.seriesInfo = seriesInfo;
        this.groupId = groupId;
    }

    @Override
    public final void onClick(View v) {
        // This check comes before any reporting, so a series without an open URL leaves no click
        // event.
        if (TextUtils.isEmpty(seriesInfo.openUrl)) {
            return;
        }
        UrlBuilder urlBuilder = new UrlBuilder(seriesInfo.openUrl);
        urlBuilder.addParam("pre_page_position", "bottom_series_tag");
        // adCarLayout must be non-null here, since both the context and the package name come from
        // it.
        SchemaRouter.open(videoDetailView.adCarLayout.getContext(), urlBuilder.toString(), videoDetailView.adCarLayout.getContext().getPackageName(), null);

        // 底部询价卡片点击事件
        new EventClick()
                .obj_id("video_buttom_series_enquiry_card")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(groupId + "")
                .req_id(videoDetailView.article == null ? "" : videoDetailView.article.mLogPb)
                .channel_id(videoDetailView.article == null ? "" : videoDetailView.article.mLogPb)
                .car_series_id(seriesInfo.seriesId + "")
                .car_series_name(seriesInfo.seriesTitle)
                .demand_id("102654")
                .rank(0)
                .report();
    }
}
