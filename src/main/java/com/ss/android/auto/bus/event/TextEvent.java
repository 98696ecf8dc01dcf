/*
 * Event wrapping one string value given at construction.
 */
package com.ss.android.auto.bus.event;

public final class TextEvent {
  public String value;

  public TextEvent(String value) {
    this.value = value;
  }
}
