/*
 * Mutable event wrapping one public long value set by the constructor.
 */
package com.ss.android.auto.ugc.video.event;

public final class LongEvent {
  public long value;

  public LongEvent(long value) {
    this.value = value;
  }
}
