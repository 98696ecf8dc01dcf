/*
 * Mutable event wrapping one public int value set by the constructor.
 */
package com.ss.android.auto.ugc.video.event;

public final class ValueEvent {
  public int value;

  public ValueEvent(int value) {
    this.value = value;
  }
}
