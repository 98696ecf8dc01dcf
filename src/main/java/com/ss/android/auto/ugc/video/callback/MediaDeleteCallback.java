/*
 * Reports how a media deletion ended: the deleted id, or the exception on failure.
 */
package com.ss.android.auto.ugc.video.callback;

public interface MediaDeleteCallback {
  void onMediaDeleteSuccess(long mediaId);

  void onMediaDeleteFailed(Exception e);
}
