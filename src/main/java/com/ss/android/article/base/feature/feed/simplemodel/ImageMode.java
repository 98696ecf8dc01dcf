/*
 * Holds an image URL with its height and width.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

public class ImageMode {
  
  public String image_url;
  public int height;
  public int width;
}
