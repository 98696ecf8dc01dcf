/*
 * Event with a name and an index; the constructor leaves tag null.
 */
package com.ss.android.auto.bus.event;

public final class IndexedStringEvent {
  public String name;
  public int index;
  public String tag;

  public IndexedStringEvent(String name, int index) {
    this.name = name;
    this.index = index;
  }
}
