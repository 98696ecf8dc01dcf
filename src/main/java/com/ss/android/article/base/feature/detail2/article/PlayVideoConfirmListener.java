/*
 * Dialog button handler that starts playback of the captured URL and logs the video
 * net_alert_confirm event with the captured group and item ids.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.auto.videosupport.VideoSupportFlags;

final class PlayVideoConfirmListener implements DialogInterface.OnClickListener {

    final String playUrl;
    final Context context;
    final long groupId;
    final long itemId;
    final NewArticleDetailFragment fragment;

    PlayVideoConfirmListener(NewArticleDetailFragment fragment, String playUrl, Context context, long groupId, long itemId) {
        this.fragment = fragment;
        this.playUrl = playUrl;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The support flags are marked initialized before playVideo runs, and the event is logged
        // only after playVideo returns.
        VideoSupportFlags.markInitialized();
        fragment.playVideo(playUrl);
        EventLogger.onEventWithIds(context, "video", "net_alert_confirm", groupId, itemId);
    }
}
