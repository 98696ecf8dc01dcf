/*
 * One serializable flag. has_more is false until set, so a page without it reads as the last one.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import java.io.Serializable;

/**
 * Paging state that comes with a page of a ugc list.
 */
public class Extra implements Serializable {
    public boolean has_more;
}
