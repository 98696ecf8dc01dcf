/*
 * Plain data for an interior VR tab: report name, extra, VR and image open URLs, icon URL, title
 * and image count.
 */
package com.ss.android.auto.model;

public class InteriorVRlModel {
  public String report_name;
  public String extra;
  public String interior_vr_url;
  public String image_open_url;
  public String image_open_url_vr;
  public String tab_icon_url;
  public String tab_title;
  public int image_num;

  /**
   * Prints a header and five fields. report_name, image_open_url_vr and image_num are not printed,
   * and a null field prints as "null" through StringBuilder.append.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("InteriorVRModel\n");
    sb.append(" interior_vr_url = ").append(interior_vr_url);
    sb.append(" extra = ").append(extra);
    sb.append(" image_open_url = ").append(image_open_url);
    sb.append(" tab_icon_url = ").append(tab_icon_url);
    sb.append(" tab_title = ").append(tab_title);
    return sb.toString();
  }
}
