/*
 * Mutable wrapper around a single String kept in a public field.
 */
package com.ss.android.article.base.autocomment.holder;

public final class ContentBox {
    public String content;

    public ContentBox(String content) {
        this.content = content;
    }
}
