/*
 * Receives a finished EventWrapper to report; the one method returns nothing.
 */
package com.ss.android.event;

public interface IEventReporter {
  public void report(EventWrapper eventWrapper);
}
