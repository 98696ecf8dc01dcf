/*
 * Wraps one tag string passed in through the constructor.
 */
package com.ss.android.article.common.event;

public final class TagHolder {
    public String tag;

    public TagHolder(String tag) {
        this.tag = tag;
    }
}
