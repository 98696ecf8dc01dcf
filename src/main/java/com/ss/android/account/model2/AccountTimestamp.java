/*
 * Pairs a long time value with an int count, both public and mutable.
 */
package com.ss.android.account.model2;

public final class AccountTimestamp {

  public long timeMillis;

  public int count;

  public AccountTimestamp(long timeMillis, int count) {
    this.timeMillis = timeMillis;
    this.count = count;
  }
}
