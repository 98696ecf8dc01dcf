/*
 * Reports player state events of the detail page. onPlay logs a show of the mobile traffic
 * warning, and onPause logs a keep-playing click. A mode change logs a full-screen switch and lets
 * the normal cover react when leaving full screen. Play-state changes go to the fragment's
 * play/pause report.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.PgcVideoDetailControlWithStateWrapper;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;

/**
 * Listener for traffic warning state changes.
 */
final class TrafficWarningListener implements PgcVideoDetailControlWithStateWrapper.PlayStateListener {
    final NewVideoDetailFragment fragment;

    TrafficWarningListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPlay() {
        // groupId stays null when there is no article, and that null is passed to the event.
        String groupId = null;
        if (fragment.mArticle != null) {
            groupId = String.valueOf(fragment.mArticle.getGroupId());
        }
        new EventShow()
                .page_id(fragment.getPageId())
                .group_id(groupId)
                .obj_id("mobile_net_traffic_warning")
                .demand_id("101909").report();
    }

    public final void onPause() {
        String groupId = null;
        if (fragment.mArticle != null) {
            groupId = String.valueOf(fragment.mArticle.getGroupId());
        }
        new EventClick()
                .page_id(fragment.getPageId())
                .group_id(groupId)
                .obj_id("mobile_net_traffic_keep_play")
                .demand_id("101909").report();
    }

    public final void onFullscreen(boolean isFullscreen) {
        String groupId = null;
        if (fragment.mArticle != null) {
            groupId = String.valueOf(fragment.mArticle.getGroupId());
        }
        new EventClick()
                .page_id(fragment.getPageId())
                .group_id(groupId)
                .obj_id("switch_full_screen")
                .demand_id("101913").report();

        // The cover reacts only when leaving full screen, not when entering it.
        if (fragment.pgcDetailVideoNormalCover != null) {
            if (!isFullscreen) {
                fragment.pgcDetailVideoNormalCover.onFullScreenSwitch();
            }
        }
    }

    @Override
    public final void onModeChanged() {
        // Without a controller, a mode change is neither reported nor passed to the cover.
        if (fragment.mVideoController != null) {
            onFullscreen(fragment.mVideoController.isFullscreen());
        }
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        // A tap on the video toggles play and pause.
        fragment.videoPlayAndPauseClkEventReport(isPlaying);
    }

    @Override
    public final void onPlayerReady() {
    }
}
