/*
 * Holds one process-wide, mutable timeout value that starts at 600000.
 */
package com.ss.android.auto.config2;

public final class TimeConfig
{
  public static long timeout = 600000L;
}
