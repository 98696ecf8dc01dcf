/*
 * Event pairing a name with a PkCarStyleModel; both fields start null.
 */
package com.ss.android.auto.bus.event;

import com.ss.android.auto.model.PkCarStyleModel;

public final class PkCarStyleEvent {
  public String name;
  public PkCarStyleModel carStyle;
}
