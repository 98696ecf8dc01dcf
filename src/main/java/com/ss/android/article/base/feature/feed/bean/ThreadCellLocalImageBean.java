/*
 * Holds an image URL with its width and height; the constructor takes width before height.
 */
package com.ss.android.article.base.feature.feed.bean;

public class ThreadCellLocalImageBean {
    public String image_url;
    public int height;
    public int width;

    public ThreadCellLocalImageBean(String imageUrl, int width, int height) {
        this.image_url = imageUrl;
        this.height = height;
        this.width = width;

    }
}
