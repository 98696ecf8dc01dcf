/*
 * Holds one public mutable boolean, assigned through the constructor.
 */
package com.ss.android.account.model2;

public final class AccountSwitch {

  public boolean enabled;

  public AccountSwitch(boolean enabled) {
    this.enabled = enabled;
  }
}
