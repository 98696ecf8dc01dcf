/*
 * Event carrying a count and a TYPE value; post builds one from its two arguments and sends it
 * through EventBus.post in one call.
 */
package com.ss.android.auto.bus.event;

import com.ss.android.messagebus.EventBus;

public final class PkCartChangeEvent {
  public int count;
  public TYPE type;

  public static void post(int num, TYPE type) {
    PkCartChangeEvent event = new PkCartChangeEvent();
    event.count = num;
    event.type = type;
    EventBus.post(event);
  }

  public enum TYPE {
    ALL, CAR_STYLE_LIST_ACTIVITY, CONCERN_DETAIL_ACTIVITY
  }
}
