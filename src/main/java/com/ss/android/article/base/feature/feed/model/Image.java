/*
 * Serializable image span in rich text, placed by start and length, with its size, url and link.
 */
package com.ss.android.article.base.feature.feed.model;

import java.io.Serializable;

public class Image implements Serializable {

    public int start;
    public int length;
    public int width;
    public int height;
    public String url;
    public String link;

}
