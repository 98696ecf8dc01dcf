/*
 * Single-method listener that is handed a video id as a long.
 */
package com.ss.android.auto.ugc.video.callback;

public interface VideoIdCallback {
  void onVideoId(long videoId);
}
