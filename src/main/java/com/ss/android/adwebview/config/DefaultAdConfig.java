/*
 * Empty AdConfig implementation with no state or behaviour of its own.
 */
package com.ss.android.adwebview.config;

public final class DefaultAdConfig implements AdConfig {
  
  public DefaultAdConfig(){}

}
