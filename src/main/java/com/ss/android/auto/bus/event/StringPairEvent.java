/*
 * Event holding two strings, both set by its constructor.
 */
package com.ss.android.auto.bus.event;

public final class StringPairEvent {
  public String first;
  public String second;

  public StringPairEvent(String first, String second) {
    this.first = first;
    this.second = second;
  }
}
