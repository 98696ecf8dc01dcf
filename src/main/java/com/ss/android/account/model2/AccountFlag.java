/*
 * Holds one public mutable boolean, assigned through the constructor.
 */
package com.ss.android.account.model2;

public final class AccountFlag {

  public boolean enabled;

  public AccountFlag(boolean enabled) {
    this.enabled = enabled;
  }
}
