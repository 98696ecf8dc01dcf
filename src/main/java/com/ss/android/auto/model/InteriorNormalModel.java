/*
 * Plain data for an interior photo tab: report name, extra, open and icon URLs, title, image count
 * and a list of image URLs.
 */
package com.ss.android.auto.model;

import java.util.ArrayList;

public class InteriorNormalModel {
  public String report_name;
  public String extra;
  public String image_open_url;
  public String tab_icon_url;
  public String tab_title;
  public int image_num;
  public ArrayList<String> interior_normal_img_list;

  /**
   * Prints a fixed "InteriorVRModel" header and then five fields. report_name and image_num are
   * not printed, and a null image list prints as an empty string.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("InteriorVRModel\n");
    sb.append(" interior_normal_img_list = ").append(interior_normal_img_list != null ? interior_normal_img_list.toString() : "");
    sb.append(" extra = ").append(extra);
    sb.append(" image_open_url = ").append(image_open_url);
    sb.append(" tab_icon_url = ").append(tab_icon_url);
    sb.append(" tab_title = ").append(tab_title);
    return sb.toString();
  }
}
