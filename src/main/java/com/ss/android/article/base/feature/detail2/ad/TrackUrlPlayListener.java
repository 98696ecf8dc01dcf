/*
 * Turns player lifecycle callbacks into ad tracking-URL requests, reading the URL lists from the
 * fragment's mRawAdDataBean and sending them with the fragment's context. A start fires the play
 * and active-play lists, a release long enough fires the effective-play list, and completion fires
 * the play-over list. The remaining callbacks do nothing.
 */
package com.ss.android.article.base.feature.detail2.ad;

import android.util.Log;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.videoplayer.autovideo.event.VideoPlayListener;

final class TrackUrlPlayListener
  implements VideoPlayListener
{
  final NewAdVideoDetailFragment fragment;
  
  TrackUrlPlayListener(NewAdVideoDetailFragment paramNewAdVideoDetailFragment)
  {
    this.fragment = paramNewAdVideoDetailFragment;
  }
  
  @Override
  public final void onVideoStart(int sourceType, int progress)
  {
    // The ad data is read when each callback fires, not when the listener is made, so events
    // before the fragment has ad data are dropped.
    if (this.fragment.mRawAdDataBean == null) {
      return;
    }
    Log.d("track_url", "ADVideoDetail: play_track_url_list");
    AdStats.trackUrls(this.fragment.mRawAdDataBean.play_track_url_list, this.fragment.mContext);
    Log.d("track_url", "ADVideoDetail: active_play_track_url_list");
    AdStats.trackUrls(this.fragment.mRawAdDataBean.active_play_track_url_list, this.fragment.mContext);
  }
  
  @Override
  public final void onVideoRelease(int sourceType, int progress, long paramLong)
  {
    if (this.fragment.mRawAdDataBean == null) {
      return;
    }
    // The elapsed value is divided by 1000 with truncation and must be strictly greater than
    // effective_play_time: with a threshold of 15, a value of 15999 gives 15 and fires nothing,
    // while 16000 gives 16 and fires the list.
    if (paramLong / 1000L > this.fragment.mRawAdDataBean.effective_play_time)
    {
      Log.d("track_url", "ADVideoDetail: effective_play_track_url_list");
      AdStats.trackUrls(this.fragment.mRawAdDataBean.effective_play_track_url_list, this.fragment.mContext);
    }
  }
  
  @Override
  public final void onVideoComplete()
  {
    if (this.fragment.mRawAdDataBean == null) {
      return;
    }
    Log.d("track_url", "ADVideoDetail: playover_track_url_list");
    AdStats.trackUrls(this.fragment.mRawAdDataBean.playover_track_url_list, this.fragment.mContext);
  }

  /**
   * Resume, play, pause, seek, skip and player-release events send no tracking.
   */
  @Override
  public final void onVideoResume(int sourceType, int progress) {}

  @Override
  public final void onVideoPlay() {}

  @Override
  public final void onVideoPause() {}

  @Override
  public final void onVideoSeek(int sourceType, int progress) {}

  @Override
  public final void onVideoSkip() {}

  @Override
  public final void onPlayerRelease(int sourceType, int progress, long duration) {}
}
