/*
 * Mutable event wrapping one public int value set by the constructor.
 */
package com.ss.android.auto.ugc.video.event;

public final class IntEvent {
  public int value;

  public IntEvent(int value) {
    this.value = value;
  }
}
