/*
 * Serializable link span in rich text, placed by start and length.
 */
package com.ss.android.article.base.feature.feed.model;

import java.io.Serializable;

public class Link implements Serializable {
    public String link;
    public int start;
    public int length;
}
