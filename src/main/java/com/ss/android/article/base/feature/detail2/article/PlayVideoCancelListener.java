/*
 * Dialog button handler that only logs the video net_alert_cancel event with the group and item
 * ids captured at construction; unlike PlayVideoConfirmListener it starts no playback.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

final class PlayVideoCancelListener implements DialogInterface.OnClickListener {

    final Context context;
    final long groupId;
    final long itemId;
    final NewArticleDetailFragment fragment;

    PlayVideoCancelListener(NewArticleDetailFragment fragment, Context context, long groupId, long itemId) {
        this.fragment = fragment;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventLogger.onEventWithIds(context, "video", "net_alert_cancel", groupId, itemId);
    }
}
