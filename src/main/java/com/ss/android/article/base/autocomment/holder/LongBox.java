/*
 * Mutable wrapper of one long whose public field callers read and overwrite directly.
 */
package com.ss.android.article.base.autocomment.holder;

public final class LongBox {
    public long value;

    public LongBox(long value) {
        this.value = value;
    }
}
