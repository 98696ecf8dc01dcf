/*
 * Pairs a large local image with an int type.
 */
package com.ss.android.article.base.feature.feed.bean;

public class ThreadCellLocalImageHolderBean {
    public ThreadCellLocalImageBean large_image;
    public int type;
}
