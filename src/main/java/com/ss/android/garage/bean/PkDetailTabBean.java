/*
 * Holds a tab's key, display text and open_url, each null until set.
 */
package com.ss.android.garage.bean;

public class PkDetailTabBean {
  public String key;
  public String text;
  public String open_url;
}
