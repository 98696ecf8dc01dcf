/*
 * Mutable event wrapping one public String value, which may be null.
 */
package com.ss.android.auto.ugc.video.event;

public final class StringEvent {
  public String value;

  public StringEvent(String value) {
    this.value = value;
  }
}
