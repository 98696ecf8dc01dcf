/*
 * Wraps one title string passed in through the constructor.
 */
package com.ss.android.article.common.event;

public final class NameHolder {
    public String title;

    public NameHolder(String title) {
        this.title = title;
    }
}
