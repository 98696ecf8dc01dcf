/*
 * Opens ReportActivity for the manager's current video, passing the group, item and video ids plus
 * fixed aggregation, ad and report-type extras. Nothing happens when the manager has no ugcMedia.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.Intent;

import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;

final class ReportClickListener implements UgcActionHelper.ReportListener {

    final UgcDetailManager controller;

    ReportClickListener(UgcDetailManager detailManager) {
        controller = detailManager;
    }

    @Override
    public final void onReport() {
        if (controller.ugcMedia != null) {
            // Both ids are parsed from strings. A non-numeric value throws NumberFormatException,
            // and this method does not catch it.
            long groupId = Long.parseLong(controller.groupId);
            long itemId = Long.parseLong(controller.itemId);
            // A missing video id is sent as an empty string.
            String videoId = controller.ugcMedia.video_id != null ? controller.ugcMedia.video_id : "";
            Intent intent = new Intent();
            intent.setClass(controller.host, ReportActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("item_id", itemId);
            intent.putExtra("aggr_type", 0);
            intent.putExtra("ad_id", 0);
            intent.putExtra("report_video_id", videoId);
            intent.putExtra("report_type", 4);
            controller.host.startActivity(intent);
        }
    }
}
