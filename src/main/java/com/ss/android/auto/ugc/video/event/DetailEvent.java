/*
 * Event carrying an int type tag and an untyped payload. Both are set in the constructor and are
 * only read afterwards, through the getters.
 */
package com.ss.android.auto.ugc.video.event;

public class DetailEvent {
  private Object payload;
  private int type;

  public DetailEvent(int type, Object payload) {
    this.payload = payload;
    this.type = type;
  }

  public final int getType() {
    return type;
  }

  public final Object getPayload() {
    return this.payload;
  }
}
