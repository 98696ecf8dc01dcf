package com.ss.android.article.base.feature.detail2.ad;

import android.util.Log;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.videoplayer.autovideo.listener.PlayTrackListener;

/**
 * Fires the ad's third-party tracking URL lists at playback milestones; every callback does
 * nothing while the fragment has no raw ad data.
 */
final class TrackUrlPlayListener
  implements PlayTrackListener
{
  final NewAdVideoDetailFragment fragment;
  
  TrackUrlPlayListener(NewAdVideoDetailFragment paramNewAdVideoDetailFragment)
  {
    this.fragment = paramNewAdVideoDetailFragment;
  }
  
  @Override
  public final void onPlayStart()
  {
    if (this.fragment.mRawAdDataBean == null) {
      return;
    }
    Log.d("track_url", "ADVideoDetail: play_track_url_list");
    AdStats.trackUrls(this.fragment.mRawAdDataBean.play_track_url_list, this.fragment.mContext);
    Log.d("track_url", "ADVideoDetail: active_play_track_url_list");
    AdStats.trackUrls(this.fragment.mRawAdDataBean.active_play_track_url_list, this.fragment.mContext);
  }
  
  @Override
  public final void onPlayProgress(long paramLong)
  {
    if (this.fragment.mRawAdDataBean == null) {
      return;
    }
    // Progress arrives in milliseconds and effective_play_time is compared in whole seconds, so
    // 5999 ms counts as 5. Nothing here latches, so the effective list is sent on every progress
    // tick past the threshold.
    if (paramLong / 1000L > this.fragment.mRawAdDataBean.effective_play_time)
    {
      Log.d("track_url", "ADVideoDetail: effective_play_track_url_list");
      AdStats.trackUrls(this.fragment.mRawAdDataBean.effective_play_track_url_list, this.fragment.mContext);
    }
  }
  
  @Override
  public final void onPlayComplete()
  {
    if (this.fragment.mRawAdDataBean == null) {
      return;
    }
    Log.d("track_url", "ADVideoDetail: playover_track_url_list");
    AdStats.trackUrls(this.fragment.mRawAdDataBean.playover_track_url_list, this.fragment.mContext);
  }
}
