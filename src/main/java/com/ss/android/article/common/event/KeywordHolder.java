/*
 * Wraps one keyword string passed in through the constructor.
 */
package com.ss.android.article.common.event;

public final class KeywordHolder {
    public String keyword;

    public KeywordHolder(String keyword) {
        this.keyword = keyword;
    }
}
