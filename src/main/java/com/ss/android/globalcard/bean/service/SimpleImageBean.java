/*
 * Plain holder for an image's uri, url, width and height.
 */
package com.ss.android.globalcard.bean.service;

public class SimpleImageBean {
    public String uri;
    public int width;
    public int height;
    public String url;
}
