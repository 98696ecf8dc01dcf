/*
 * Mutable event holding one public int count, which starts at zero.
 */
package com.ss.android.auto.ugc.video.event;

public final class CounterEvent {
  public int count;
}
