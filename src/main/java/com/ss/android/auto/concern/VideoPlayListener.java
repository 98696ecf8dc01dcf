/*
 * Turns header video callbacks into analytics events and playback totals on the card. A seek sends
 * forward_rewind. Progress adds to the card's play time and stores the latest duration and video
 * id. A play callback reports with whichever video id the card last stored.
 */
package com.ss.android.auto.concern;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.VideoEvent;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.ConcernHeaderControl;
import com.ss.android.event.EventBase;
import com.ss.android.event.EventShow;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoPlayListener implements ConcernHeaderControl.ConcernHeaderListener {
  final ConcernHeaderView card;

  @Override
  public final void onSlide(String videoId, String method) {
    // A failed put is printed, and the event still goes out with the fields added so far.
    JSONObject jSONObject = new JSONObject();
    try {
      jSONObject.put("video_id", videoId);
      jSONObject.put("method", method);
      jSONObject.put("car_series_id", card.seriesId);
      jSONObject.put("car_series_name", card.seriesName);
    } catch (JSONException exception) {
      ThrowableExtension.printStackTrace(exception);
    }

    EventBase.onEventV3("forward_rewind", jSONObject);
  }

  @Override
  public final void onProgress(String videoId, long playTime, long allDuration) {
    // Play time accumulates across calls, so 3000 then 2000 raise the total by 5000, while the
    // logged play_time carries only this call's value.
    this.card.videoPlayDuration = this.card.videoPlayDuration + playTime;
    this.card.videoAllDuration = allDuration;
    this.card.videoId = videoId;
    (new EventShow()).page_id("page_car_series").obj_id("series_video_play")
        .car_series_id(this.card.seriesId)
        .car_series_name(this.card.seriesName)
        .brand_name(this.card.brand)
        .addExtraParamsMap("play_time", String.valueOf(playTime))
        .report();
  }

  @Override
  public final void onPlay() {
    (new VideoEvent()).reportVideo("click", "video_play", 0L, 0, "", "", "",
        this.card.videoId);
  }

  VideoPlayListener(ConcernHeaderView card) {
    this.card = card;
  }
}
