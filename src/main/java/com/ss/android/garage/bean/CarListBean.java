/*
 * Holds a car's picture info, video info and car_text. Both nested beans are created up front, so
 * a new instance has neither set to null.
 */
package com.ss.android.garage.bean;

public class CarListBean {
  public PicInfoBean pic_info = new PicInfoBean();
  public VidInfoBean video_info = new VidInfoBean();
  public String car_text;
}
