/*
 * Video play listener that sends the ad tracking URLs for one feed model as playback events
 * arrive. Start sends the play and active-play URL lists, release sends the effective-play list
 * once watch time passes a threshold, and completion sends the play-over list. Every send goes
 * through AdStats with the fragment's context; the other playback events do nothing.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.videoplayer.autovideo.event.VideoPlayListener;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

final class AdTrackCallback implements VideoPlayListener {
    final FeedVideoAutoPlayFragment fragment;
    final IPlayModel playModel;

    AdTrackCallback(FeedVideoAutoPlayFragment fragment, IPlayModel iPlayModel) {
        this.fragment = fragment;
        this.playModel = iPlayModel;
    }

    @Override
    public final void onVideoStart(int sourceType, int progress) {
        // Each handler checks both the model and its raw ad bean, so models without ad data
        // produce no tracking.
        if (this.playModel != null && this.playModel.getRawAdDataBean() != null) {
            AdStats.trackUrls(this.playModel.getRawAdDataBean().play_track_url_list, fragment.mContext);
            AdStats.trackUrls(this.playModel.getRawAdDataBean().active_play_track_url_list, fragment.mContext);
        }
    }

    @Override
    public final void onVideoRelease(int sourceType, int progress, long playTimeMs) {
        if (this.playModel != null && this.playModel.getRawAdDataBean() != null) {
            // Milliseconds are truncated to whole seconds before a strict comparison: with
            // effective_play_time 3, a 3999 ms play gives 3 and sends nothing, while 4000 ms gives
            // 4 and sends.
            if (playTimeMs / 1000 > this.playModel.getRawAdDataBean().effective_play_time) {
                AdStats.trackUrls(this.playModel.getRawAdDataBean().effective_play_track_url_list, fragment.mContext);
            }
        }
    }

    @Override
    public final void onVideoComplete() {
        if (this.playModel != null && this.playModel.getRawAdDataBean() != null) {
            AdStats.trackUrls(this.playModel.getRawAdDataBean().playover_track_url_list, fragment.mContext);
        }
    }

    @Override
    public final void onVideoResume(int sourceType, int progress) {
    }

    @Override
    public final void onVideoPlay() {
    }

    @Override
    public final void onVideoPause() {
    }

    @Override
    public final void onVideoSeek(int sourceType, int progress) {
    }

    @Override
    public final void onVideoSkip() {
    }

    @Override
    public final void onPlayerRelease(int sourceType, int progress, long duration) {
    }
}
