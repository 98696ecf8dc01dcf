/*
 * ToggleConfig whose isEnabled always returns false, a fixed off switch.
 */
package com.ss.android.adwebview.config;

public final class DisabledToggle implements ToggleConfig {
  
  public DisabledToggle(){}

  @Override
  public final boolean isEnabled() {
    return false;
  }

}
