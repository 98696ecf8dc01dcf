/*
 * Plain holder for one sidebar entry: type, title, icon URL and open URL.
 */
package com.ss.android.auto.model;

public class HeaderSidebarModel {

  public int type;
  public String title;
  public String iconUrl;
  public String openUrl;

}
