/*
 * Single-method listener that receives a DetailEvent with its type tag and payload.
 */
package com.ss.android.auto.ugc.video.callback;

import com.ss.android.auto.ugc.video.event.DetailEvent;

public interface DetailEventCallback {
  void onInternalDetailEvent(DetailEvent e);
}
