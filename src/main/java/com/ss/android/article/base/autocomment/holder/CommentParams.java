package com.ss.android.article.base.autocomment.holder;

/**
 * Plain value holder; note the constructor's argument order differs from the field order.
 */
public final class CommentParams {
    public int position;
    public int count;
    public String text;
    public boolean enabled;

    public CommentParams(String text, int position, boolean enabled, int count) {
        this.text = text;
        this.position = position;
        this.enabled = enabled;
        this.count = count;
    }
}
