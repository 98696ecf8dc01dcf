/*
 * Event holding a single string, set once by its constructor.
 */
package com.ss.android.auto.bus.event;

public final class ValueEvent {
  public String value;

  public ValueEvent(String value) {
    this.value = value;
  }
}
